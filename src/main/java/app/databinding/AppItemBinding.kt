/*
 * Binds one app row: a LinearLayout root holding an icon, the app name, an open button and a check
 * image, all required at bind time.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R

/** Hand-written view binding of res/layout/app_item.xml */
class AppItemBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val linearLayout: LinearLayout,
    @JvmField val icon: ImageView,
    @JvmField val appName: TextView,
    @JvmField val openApp: ImageButton,
    @JvmField val checkImage: ImageView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AppItemBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AppItemBinding {
            // Inflated detached and added by hand, so bind always receives the row root and never
            // the parent.
            val root = inflater.inflate(R.layout.app_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): AppItemBinding {
            // Throws with the resource name of the first missing id, so a broken row layout fails
            // on the first bind.
            fun <T : View> required(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            val root = view as LinearLayout
            // The row root doubles as linearLayout; there is no separate lookup, and both fields
            // point at the same view.
            val linearLayout = root
            val icon = required<ImageView>(R.id.icon)
            val appName = required<TextView>(R.id.app_name)
            val openApp = required<ImageButton>(R.id.open_app)
            val checkImage = required<ImageView>(R.id.check_image)
            // Order matters: the positional arguments must match the constructor.
            return AppItemBinding(root, linearLayout, icon, appName, openApp, checkImage)
        }
    }
}
