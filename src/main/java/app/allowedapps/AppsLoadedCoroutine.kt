/*
 * Puts a loaded application list into the allowed-apps adapter, counts the active apps, then
 * replaces the loading views with the list and an active/total count.
 */
package app.allowedapps

import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.models.Application
import extensions.gone
import extensions.visible

fun AllowedAppsFragment.onAppsLoaded(apps: ArrayList<Application>) {
    adapter!!.run {
        shownApps = apps
        // allApps is a separate list holding the same items, so later changes to shownApps leave
        // the full list unchanged.
        allApps = ArrayList(apps)

        // selectedCount is added to here rather than reset, so it starts from whatever value the
        // adapter already has.
        for (i in apps) {
            if (i.isActive) {
                selectedCount++
            }
        }
    }

    binding.rvApps.adapter = adapter
    binding.pbLoading.gone()
    binding.tvLoading.gone()
    binding.container.visible()
    binding.tvActiveApps.text = getString(R.string.active_apps_count, adapter!!.selectedCount, apps.size)
}
