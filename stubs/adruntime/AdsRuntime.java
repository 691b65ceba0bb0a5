// Stand-in for Google Mobile Ads' internal runtime holder (the name TestDeviceConfigurer imports):
// keeps the request configuration; there is no remote ad service.
package adruntime;

import adconfig.RequestConfig;

public final class AdsRuntime {
    private static final AdsRuntime INSTANCE = new AdsRuntime();

    public final Object lock = new Object();
    public RequestConfig requestConfig = new RequestConfig(-1, -1, null, null);
    /** The ad service connection; always null in the stand-in. */
    public Object service;

    public static AdsRuntime getInstance() {
        return INSTANCE;
    }
}
