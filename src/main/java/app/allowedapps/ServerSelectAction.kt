/*
 * When a server is picked, stores its id in preferences, refreshes the fragment's flag, location
 * and city views, then passes the server to MainActivity.showHome in a Bundle. As a (Server) ->
 * Unit, it can be handed over wherever a server-click callback is expected.
 */
package app.allowedapps

import android.os.Bundle
import android.view.View

import app.handlers.Prefs
import app.strings.StringDecoder
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.activities.MainActivity
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.models.Server

class ServerSelectAction(val fragment:ServersFragment): (Server) -> Unit{
    override fun invoke(server: Server) {
        Prefs.getPreferences().edit().putInt(Prefs.KEY_SERVER_ID, server.id).apply()
        // The flag is drawn only if flash_icon resolves; otherwise setImageDrawable gets null and
        // the view is cleared.
        fragment.binding().serverFlag?.setImageDrawable(fragment.getDrawableCompat(R.drawable.flash_icon)?.let {
            server.getFlagDrawable(fragment.requireContext(), it)
        })
        fragment.binding().serverLocation?.text = server.getLocationName(fragment.requireContext())
        val city = server.city
        // A blank city hides the city view rather than showing empty text.
        if (city.isBlank()) {
            fragment.binding().serverCity?.visibility = View.GONE
        } else {
            fragment.binding().serverCity?.visibility = View.VISIBLE
            fragment.binding().serverCity?.text = city
        }
        // Read under the same key the outgoing bundle uses; if the arguments hold no server, null
        // != server.id makes the flag true.
        val currentServer = fragment.arguments?.get(StringDecoder.decode(-7461390501515268213L)) as Server?
        Bundle().apply {
            putSerializable(StringDecoder.decode(-7461390501515268213L), server)
        }.also { bundle ->
            // The flag tells whether the selected server differs from the connected one
            (fragment.activity as MainActivity?)?.showHome(bundle, currentServer?.id != server.id)
        }
    }
}
