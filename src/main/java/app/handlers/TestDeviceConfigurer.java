/*
 * Runs once the ad runtime has initialized. It builds a request configuration from the id list
 * held by AdsManager.Companion and swaps it into the runtime under the runtime's lock.
 */
package app.handlers;

import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.helpers.AdsManager;
import adconfig.RequestConfig;
import adinit.InitListener;
import adinit.InitStatus;
import adruntime.AdsRuntime;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class TestDeviceConfigurer implements InitListener {

    /**
     * Holds no state, so a single shared instance serves every registration.
     */
    public static final TestDeviceConfigurer INSTANCE = new TestDeviceConfigurer();


    @Override
    public final void onInitialized(InitStatus consentRequestParameters) {
        ArrayList testDeviceHashedIds = new ArrayList<>();
        List<String> list = AdsManager.Companion.getValueList();
        testDeviceHashedIds.clear();
        // A null list leaves the id list empty, so the new configuration then carries no ids.
        if (list != null) {
            testDeviceHashedIds.addAll(list);
        }
        // Replace the runtime's request configuration with one carrying the stored ids
        RequestConfig configuration = new RequestConfig(-1, -1, null, testDeviceHashedIds);
        AdsRuntime runtime = AdsRuntime.getInstance();
        Objects.requireNonNull(runtime);
        // The old configuration is read and the new one stored within a single lock, so the swap
        // cannot interleave with other code locking on runtime.lock.
        synchronized (runtime.lock) {RequestConfig requestConfiguration = runtime.requestConfig;
            runtime.requestConfig = configuration;
            if (runtime.service != null) {
                Objects.requireNonNull(requestConfiguration);
            }
        }
    }

}
