/*
 * Binds the servers screen. The buttons, list, progress bar and ad container are required. The
 * three header views that describe the selected server are optional and may be null.
 * ServersFragment reaches those through safe calls, so a layout without them still binds.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R

/** Hand-written view binding of res/layout/fragment_servers.xml (servers screen, ServersFragment's binding) */
class BannerBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val back: ImageButton,
    @JvmField val menuIconOpen: ImageButton,
    @JvmField val refresh: ImageButton,
    @JvmField val serverFlag: ImageView?,
    @JvmField val serverLocation: TextView?,
    @JvmField val serverCity: TextView?,
    @JvmField val serversList: RecyclerView,
    @JvmField val loadingServers: ProgressBar,
    @JvmField val bannerAdLayout: FrameLayout,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): BannerBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BannerBinding {
            // Uses fragment_servers despite the class name, and is inflated detached so bind gets
            // the layout root.
            val root = inflater.inflate(R.layout.fragment_servers, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): BannerBinding {
            fun <T : View> required(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The root must be a LinearLayout or this cast throws.
            val root = view as LinearLayout
            val back = required<ImageButton>(R.id.back)
            val menuIconOpen = required<ImageButton>(R.id.menu_icon_open)
            val refresh = required<ImageButton>(R.id.refresh)
            // Plain findViewById instead of required: a missing view yields null here instead of
            // an exception.
            val serverFlag = view.findViewById<ImageView>(R.id.server_flag)
            val serverLocation = view.findViewById<TextView>(R.id.server_location)
            val serverCity = view.findViewById<TextView>(R.id.server_city)
            // ServersFragment.onViewCreated gives the list its layout manager and adapter; binding
            // only finds it.
            val serversList = required<RecyclerView>(R.id.servers_list)
            val loadingServers = required<ProgressBar>(R.id.loading_servers)
            // This is the container that ServersFragment passes to AdsManager.loadBanner.
            val bannerAdLayout = required<FrameLayout>(R.id.banner_ad_layout)
            // Constructor arguments are positional; the nullable header views sit between refresh
            // and serversList.
            return BannerBinding(root, back, menuIconOpen, refresh, serverFlag, serverLocation, serverCity, serversList, loadingServers, bannerAdLayout)
        }
    }
}
