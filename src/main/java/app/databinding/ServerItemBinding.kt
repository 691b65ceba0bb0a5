/*
 * Inflates or wraps a server-list row and exposes its flag, subtitle, signal icon and selection
 * marker as fields; both inflate overloads end in bind, which does the lookups.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R

/** Hand-written view binding of res/layout/server_item.xml */
class ServerItemBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val container: LinearLayout,
    @JvmField val flag: ImageView,
    @JvmField val subtitle: TextView,
    @JvmField val signal: ImageView,
    @JvmField val selectTab: View,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ServerItemBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ServerItemBinding {
            // The parent is given only for layout params; attaching happens on the next line, and
            // not at all when parent is null.
            val root = inflater.inflate(R.layout.server_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ServerItemBinding {
            fun <T : View> required(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Throws ClassCastException unless the layout's root is a LinearLayout.
            val root = view as LinearLayout
            // container is the root itself, not a child found by id, so both fields refer to one
            // view.
            val container = root
            val flag = required<ImageView>(R.id.flag)
            val subtitle = required<TextView>(R.id.subtitle)
            val signal = required<ImageView>(R.id.signal)
            // Typed as plain View, so the lookup succeeds whatever widget class carries
            // select_tab.
            val selectTab = required<View>(R.id.select_tab)
            return ServerItemBinding(root, container, flag, subtitle, signal, selectTab)
        }
    }
}
