/*
 * Ad dismiss listener that does nothing when the ad closes.
 */
package com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master

class NoOpAdDismissListener : Application.AdDismissListener {
    override fun onAdClosed() {}
}
