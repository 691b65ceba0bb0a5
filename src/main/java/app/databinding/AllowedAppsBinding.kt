/*
 * Binds the apps screen layout. inflate creates the view tree and hands its root to bind, which
 * looks up each child by id and passes them all to the private constructor. Every view is
 * required, so a layout missing one fails at bind time rather than at first use.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R

/** Hand-written view binding of res/layout/allowed_apps.xml; rvApps and tvActiveApps (AppsLoadedCoroutine's names) are the same views as rvAppsList and sActiveApps. */
class AllowedAppsBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val close: ImageButton,
    @JvmField val menuIconOpen: ImageButton,
    @JvmField val refresh: ImageButton,
    @JvmField val regionNormalLayout: LinearLayout,
    @JvmField val regionNormalIcon: ImageView,
    @JvmField val regionSelectedLayout: LinearLayout,
    @JvmField val regionSelectedIcon: ImageView,
    @JvmField val statusText: TextView,
    @JvmField val customPanel: LinearLayout,
    @JvmField val searchBar: EditText,
    @JvmField val enableAll: Button,
    @JvmField val disableAll: Button,
    @JvmField val deselectAll: Button,
    @JvmField val sActiveApps: TextView,
    @JvmField val tvActiveApps: TextView,
    @JvmField val appsPanel: FrameLayout,
    @JvmField val container: LinearLayout,
    @JvmField val rvAppsList: RecyclerView,
    @JvmField val rvApps: RecyclerView,
    @JvmField val pbLoading: ProgressBar,
    @JvmField val tvLoading: TextView,
    @JvmField val regionsRequestNewLocationBtn: Button,
) : ViewBinding {
    /**
     * Returns the inflated LinearLayout itself, which is what a caller attaches or sets as
     * content.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AllowedAppsBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AllowedAppsBinding {
            // Always inflated with attach false, because with true inflate returns the parent and
            // bind would receive the parent instead of the layout root.
            val root = inflater.inflate(R.layout.allowed_apps, parent, false)
            // When attachToParent is true but the parent is null, nothing is attached and the
            // binding is still returned.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): AllowedAppsBinding {
            // findViewById searches the view and its descendants; a null result throws an
            // exception that carries the resource name of the missing id.
            fun <T : View> required(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The layout's root must be a LinearLayout, otherwise this cast throws
            // ClassCastException.
            val root = view as LinearLayout
            val close = required<ImageButton>(R.id.close)
            val menuIconOpen = required<ImageButton>(R.id.menu_icon_open)
            val refresh = required<ImageButton>(R.id.refresh)
            val regionNormalLayout = required<LinearLayout>(R.id.region_normal_layout)
            val regionNormalIcon = required<ImageView>(R.id.region_normal_icon)
            val regionSelectedLayout = required<LinearLayout>(R.id.region_selected_layout)
            val regionSelectedIcon = required<ImageView>(R.id.region_selected_icon)
            val statusText = required<TextView>(R.id.status_text)
            val customPanel = required<LinearLayout>(R.id.custom_panel)
            val searchBar = required<EditText>(R.id.search_bar)
            val enableAll = required<Button>(R.id.enable_all)
            val disableAll = required<Button>(R.id.disable_all)
            val deselectAll = required<Button>(R.id.deselect_all)
            val sActiveApps = required<TextView>(R.id.s_active_apps)
            // No second lookup: both names hold the same TextView, so writing through either one
            // changes that single view.
            val tvActiveApps = sActiveApps
            val appsPanel = required<FrameLayout>(R.id.apps_panel)
            val container = required<LinearLayout>(R.id.container)
            val rvAppsList = required<RecyclerView>(R.id.rv_apps_list)
            // The list is aliased the same way: setting an adapter on rvApps sets it on
            // rvAppsList.
            val rvApps = rvAppsList
            val pbLoading = required<ProgressBar>(R.id.pb_loading)
            val tvLoading = required<TextView>(R.id.tv_loading)
            val regionsRequestNewLocationBtn = required<Button>(R.id.regions_request_new_location_btn)
            // Arguments are positional and must follow the constructor's order exactly; same-typed
            // neighbours, such as the three ImageButtons, would be swapped without any error.
            return AllowedAppsBinding(root, close, menuIconOpen, refresh, regionNormalLayout, regionNormalIcon, regionSelectedLayout, regionSelectedIcon, statusText, customPanel, searchBar, enableAll, disableAll, deselectAll, sActiveApps, tvActiveApps, appsPanel, container, rvAppsList, rvApps, pbLoading, tvLoading, regionsRequestNewLocationBtn)
        }
    }
}
