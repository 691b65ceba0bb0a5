/*
 * Inflates or wraps a notification row and exposes its title, body, received-time text and delete
 * button as fields. Both inflate overloads end in bind, which does the lookups, so a view inflated
 * elsewhere from the same layout can also be passed to bind directly.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R

/** Hand-written view binding of res/layout/notification_item.xml */
class NotificationItemBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val title: TextView,
    @JvmField val body: TextView,
    @JvmField val received: TextView,
    @JvmField val delete: ImageButton,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): NotificationItemBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): NotificationItemBinding {
            // The parent is passed only so the root gets layout params that fit it; adding is left
            // to the next line, and with a null parent nothing is added even when attachToParent
            // is true.
            val root = inflater.inflate(R.layout.notification_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): NotificationItemBinding {
            // A missing child throws NullPointerException naming the id's resource name, instead
            // of returning a binding with a null field.
            fun <T : View> required(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            val root = view as LinearLayout
            val title = required<TextView>(R.id.title)
            val body = required<TextView>(R.id.body)
            val received = required<TextView>(R.id.received)
            val delete = required<ImageButton>(R.id.delete)
            return NotificationItemBinding(root, title, body, received, delete)
        }
    }
}
