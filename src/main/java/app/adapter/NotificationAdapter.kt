/*
 * Binds a list of notifications to rows that show the title, the body and how long ago each one
 * arrived. Unread items have their title wrapped by the new_notification string resource. Each
 * holder wires its delete button once, when it is created, and passes that listener both the
 * holder and this adapter.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.databinding.NotificationItemBinding
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.models.Notification
import org.ocpsoft.prettytime.PrettyTime
import java.util.Date
import java.util.Locale

class NotificationAdapter(@JvmField val notifications: ArrayList<Notification>,
                          @JvmField val onDeleteClick: (id: Long) -> Unit,
                          @JvmField val onItemClick: (notification: Notification) -> Unit)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = notifications.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
        = NotificationViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as NotificationViewHolder
        val notification = notifications[position]

        val title = if (notification.read) {
            notification.title
        } else {
            // The title is the format argument of the resource string, so the resource decides
            // where the title appears.
            viewHolder.resources.getString(R.string.new_notification, notification.title)
        }

        viewHolder.binding.title.text = title
        viewHolder.binding.body.text = notification.body
        // receiveTime is read as epoch milliseconds; PrettyTime turns it into relative text in the
        // device locale, such as "3 minutes ago". A new formatter is built on every bind.
        viewHolder.binding.received.text = PrettyTime(Locale.getDefault()).format(Date(notification.receiveTime.toLong()))
    }

    inner class NotificationViewHolder(parent: ViewGroup) : BindingViewHolder<NotificationItemBinding>(
        NotificationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) {
        init {
            binding.delete.setOnClickListener(NotificationUndoClickListener(this, this@NotificationAdapter))
        }
    }
}
