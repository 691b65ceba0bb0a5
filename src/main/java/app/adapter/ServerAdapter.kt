/*
 * Lists VPN servers, each with a flag, a country subtitle and a signal-strength icon, and
 * highlights one row. The highlighted row follows ConnectionState.currentServer when a server is
 * set there, and selectedPosition when none is. Taps go to a click listener that is wired once per
 * holder; the long-press listener is set on every bind and removed in onViewRecycled. Country
 * names use a locale read from Prefs once, when the adapter is built.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.databinding.ServerItemBinding
import app.handlers.AppSession
import app.handlers.Prefs
import app.state.ConnectionState
import app.utils.CountryNames
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.models.Server
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.sizeDp

class ServerAdapter(val context: Context,
                    @JvmField val onServerClick: (server: Server) -> Unit):
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Filled by callers; getItemCount and binding read it directly, so any change needs a matching
     * notify call.
     */
    @JvmField val servers = ArrayList<Server>()

    /**
     * -1 means no row is picked; it is only checked when no current server is set.
     */
    @JvmField var selectedPosition = -1
    var pendingPosition = 0
    /** Adapter position of the last long-pressed row. */
    @JvmField var longClickPosition = -1
    /**
     * Read once in init, so a later change in Prefs affects only adapters created after it.
     */
    val locale: String?

    init {
        locale = Prefs.getThirdString()
        // The tinted icon is built here but not kept
        val sizeInDp = 14
        val res = ContextCompat.getColor(context, R.color.white)
        IconicsDrawable(context, FontAwesome.Icon.faw_server).apply {
            this.sizeDp = sizeInDp
            colorInt = res
        }
    }

    override fun getItemCount(): Int {
        return servers.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ServerViewHolder
        val server = servers[position]
        viewHolder.itemView.setOnLongClickListener(ServerLongClickListener(this, viewHolder))
        // flash_icon is the fallback passed to getFlagDrawable; if it cannot be loaded, the flag
        // image is set to null.
        viewHolder.binding.flag.setImageDrawable(
            ContextCompat.getDrawable(viewHolder.context, R.drawable.flash_icon)?.let { server.getFlagDrawable(context, it) }
        )
        val currentServer = ConnectionState.currentServer
        // A current server takes priority over selectedPosition: with server id 7 current and
        // selectedPosition 2, only the row whose server has id 7 is highlighted.
        if (currentServer != null) {
            if (currentServer.id == servers[position].id) {
                viewHolder.binding.selectTab.background = context.resources.getDrawable(R.drawable.baseline_check_circle_outline_24)
                viewHolder.binding.container.background = context.resources.getDrawable(R.drawable.selected_server)
            } else {
                viewHolder.binding.selectTab.background = context.resources.getDrawable(R.drawable.usa_ic_region_normal)
                viewHolder.binding.container.background = context.resources.getDrawable(R.drawable.server_item_bg)
            }
        } else if (selectedPosition == position) {
            viewHolder.binding.selectTab.background = context.resources.getDrawable(R.drawable.baseline_check_circle_outline_24)
            viewHolder.binding.container.background = context.resources.getDrawable(R.drawable.selected_server)
        } else {
            viewHolder.binding.selectTab.background = context.resources.getDrawable(R.drawable.usa_ic_region_normal)
            viewHolder.binding.container.background = context.resources.getDrawable(R.drawable.server_item_bg)
        }
        // Auto servers get the auto label in place of a country name, and no ping-based icon.
        if (server.isAuto()) {
            viewHolder.binding.subtitle.text = viewHolder.resources.getString(R.string.auto)
        } else {
            viewHolder.binding.subtitle.text = CountryNames.getCountryName(locale, server.getCountryCode())
            if (!AppSession.AppState.getInstance().isPremium) {
                // Result is not used
                server.getFreeConnectDuration()
            }
            // 0 and -1 are checked before the range test: 0 shows good, -1 shows weak, values
            // above 200 show weak and everything else shows strong, so a ping of 150 is strong and
            // 250 is weak.
            if (server.ping == 0L) {
                viewHolder.binding.signal.setImageResource(R.drawable.signal_good)
            } else if (server.ping == -1L) {
                viewHolder.binding.signal.setImageResource(R.drawable.signal_weak)
            } else if (server.ping > 200) {
                viewHolder.binding.signal.setImageResource(R.drawable.signal_weak)
            } else {
                viewHolder.binding.signal.setImageResource(R.drawable.signal_strong)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ServerViewHolder(parent)
    }

    /**
     * Resolves each server's flag once, off the main thread, so that binding the rows finds the
     * drawables in the resources cache.
     */
    fun loadFlags(servers: List<Server>, context: Context) {
        // Nothing is preloaded when the fallback drawable cannot be loaded.
        val fallback = ContextCompat.getDrawable(context, R.drawable.flash_icon) ?: return
        for (server in servers) {
            server.getFlagDrawable(context, fallback)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as ServerViewHolder
        // Removes the listener set in onBindViewHolder so that a recycled view keeps no listener
        // from its former row.
        viewHolder.itemView.setOnLongClickListener(null)
        super.onViewRecycled(viewHolder)
    }

    inner class ServerViewHolder(parent: ViewGroup)
        : BindingViewHolder<ServerItemBinding>(
                ServerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)) {

        init {
            // Set once, when the holder is created, unlike the long-press listener, which is
            // replaced on each bind.
            itemView.setOnClickListener(ServerClickListener(this, this@ServerAdapter))
        }

    }

}
