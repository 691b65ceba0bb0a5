/*
 * Typed access to the notifications list screen: the close button, the list, the empty-state text
 * and the loading spinner. inflate builds fragment_notifications and passes it to bind. bind casts
 * the root to LinearLayout and requires each child id, throwing a NullPointerException that names
 * the first one missing, so any renamed id must change here too.
 */
package com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R

/** Hand-written view binding of res/layout/fragment_notifications.xml */
class FragmentNotificationsBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val close: ImageButton,
    @JvmField val notifications: RecyclerView,
    @JvmField val noNotifications: TextView,
    @JvmField val loading: ProgressBar,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentNotificationsBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentNotificationsBinding {
            // The root is not attached during inflation; it is added only when attachToParent asks
            // for it, so a fragment can pass false and let its host attach the view.
            val root = inflater.inflate(R.layout.fragment_notifications, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): FragmentNotificationsBinding {
            // findViewById searches the whole subtree under the root. The resource name in the
            // message identifies which id the layout no longer has.
            fun <T : View> required(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            val root = view as LinearLayout
            val close = required<ImageButton>(R.id.close)
            val notifications = required<RecyclerView>(R.id.notifications)
            val noNotifications = required<TextView>(R.id.no_notifications)
            val loading = required<ProgressBar>(R.id.loading)
            // The constructor is private, so inflate and bind are the only ways to get a binding,
            // and both go through these checks.
            return FragmentNotificationsBinding(root, close, notifications, noNotifications, loading)
        }
    }
}
