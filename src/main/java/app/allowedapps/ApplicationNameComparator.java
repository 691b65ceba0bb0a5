/*
 * Orders Application objects by name with String.compareTo, so the order is case-sensitive and by
 * character code: "Zoom" sorts before "apple".
 */
package app.allowedapps;

import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.models.Application;

import java.util.Comparator;

public final class ApplicationNameComparator implements Comparator {
    /**
     * The comparator keeps no state, so one shared instance serves every sort.
     */
    public static final ApplicationNameComparator INSTANCE = new ApplicationNameComparator();

    @Override
    public final int compare(Object o, Object o1) {
        Application application2 = (Application) o;
        Application application3 = (Application) o1;
        int mode = AllowedAppsFragment.DEFAULT_MODE;
        return application2.getName().compareTo(application3.getName());
    }
}
