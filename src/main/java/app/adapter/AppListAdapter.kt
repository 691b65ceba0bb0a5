/*
 * Shows installed applications in a RecyclerView, each with a checked or unchecked mark, lets the
 * user toggle them, and keeps the set of unchecked package names in Prefs. allApps holds the full
 * list and shownApps holds the rows on screen; the filter rebuilds shownApps from allApps with a
 * case-insensitive name match. Each single toggle, select-all or deselect-all updates the
 * Application's active flag, the running selectedCount and the stored set, then reports the new
 * count to the listener.
 */
package app.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.databinding.AppItemBinding
import app.handlers.Prefs
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.models.Application
import java.util.Locale

class AppListAdapter(
    @JvmField val activity: Activity,
    val listener: OnSelectionChangeListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Backs getItemCount and binding, so row positions index this list; the filter fills it from
     * allApps when it publishes results.
     */
    var shownApps = ArrayList<Application>()
    var allApps = ArrayList<Application>()

    /**
     * Count of active apps, set to 0 or allApps.size by the bulk methods and moved by one per tap
     * rather than recounted from the list.
     */
    var selectedCount = 0
    /**
     * Set on every single-row tap; nothing in this class clears it.
     */
    var changed = false

    fun deselectAll() {
        // Every package name is added, so the stored set lists each app in allApps, including
        // those hidden by the current filter.
        val unselected = HashSet<String>()
        selectedCount = 0
        for (app in allApps) {
            app.setActive(false)
            unselected.add(app.packageName!!)
        }
        // Any row's check mark may have changed, so the whole list is rebound.
        notifyDataSetChanged()
        Prefs.saveSet(unselected)
        listener.onSelectedCountChanged(selectedCount)
    }

    fun selectAll() {
        selectedCount = allApps.size
        for (app in allApps){
            app.isActive = true
        }
        notifyDataSetChanged()
        // Clearing the stored set means no app is excluded
        Prefs.getPreferences().edit().putStringSet(Prefs.unselectedAppsKey, null).apply()
        listener.onSelectedCountChanged(selectedCount)
    }

    private val filter: Filter = object : Filter() {
        // Android runs this on a worker thread and hands the result to publishResults on the main
        // thread.
        override fun performFiltering(constraint: CharSequence): FilterResults {
            // Lowercased with Locale.ROOT and trimmed, so "  Mail " matches an app named "My
            // mail"; a blank query returns allApps unfiltered.
            val query = constraint.toString().lowercase(Locale.ROOT).trim()
            val filteredList: ArrayList<Application>
            filteredList = if (query.isEmpty()) {
                allApps
            } else {
                val temp = ArrayList<Application>()
                for (app in allApps) {
                    if (app.name!!.lowercase(Locale.ROOT).contains(query)) {
                        temp.add(app)
                    }
                }
                temp
            }
            val results = FilterResults()
            results.values = filteredList
            return results
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            shownApps.clear()
            // Copies the items into shownApps instead of keeping the returned list, which for an
            // empty query is allApps itself.
            shownApps.addAll(results.values as List<Application>)
            notifyDataSetChanged()
        }
    }

    override fun getFilter(): Filter {
        return filter
    }

    override fun getItemCount(): Int {
        return shownApps.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AppViewHolder(parent)
    }

    inner class AppViewHolder(parent: ViewGroup) : BindingViewHolder<AppItemBinding>(
        AppItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ), View.OnClickListener {
        init {
            binding.linearLayout.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // The stored set is read again on each tap, so the change applies to the saved state
            // as it is now.
            val unselected = Prefs.getStoredSet()
            val position = adapterPosition
            // -1 while the rows are being refilled: the tap is dropped.
            if (position == RecyclerView.NO_POSITION) return
            val app = shownApps[position]
            if (!app.isActive) {
                app.setActive(true)
                // The icon is set at once, and notifyItemChanged below also rebinds the row from
                // isActive.
                binding.checkImage.setImageResource(R.drawable.baseline_check_circle_outline_24)
                unselected.remove(app.packageName)
                // Prefix increment, so the listener gets the updated count: 3 selected becomes 4.
                listener.onSelectedCountChanged(++selectedCount)
            } else {
                app.isActive = false
                binding.checkImage.setImageResource(R.drawable.usa_ic_region_normal)
                unselected.add(app.packageName!!)
                listener.onSelectedCountChanged(--selectedCount)
            }
            changed = true
            Prefs.saveSet(unselected)

            notifyItemChanged(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as AppViewHolder
        val app = shownApps[position]
        viewHolder.binding.icon.setImageDrawable(app.icon)
        viewHolder.binding.appName.text = app.name
        if (app.isActive) {
            viewHolder.binding.checkImage.setImageResource(R.drawable.baseline_check_circle_outline_24)
        } else {
            viewHolder.binding.checkImage.setImageResource(R.drawable.usa_ic_region_normal)
        }
        // A new launch listener is built on each bind so that it refers to the app this row now
        // shows.
        viewHolder.binding.openApp.setOnClickListener(AppLaunchClickListener(this, app))
    }

    interface OnSelectionChangeListener {
        fun onSelectedCountChanged(count: Int)
    }
}
