/*
 * Recycler view holder that keeps its binding and uses the binding's root as the item view;
 * context and resources are read from that view on each access.
 */
package app.base

import android.content.Context
import android.content.res.Resources
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Recycler view holder over a view binding.
 */
abstract class BindingViewHolder<T : ViewBinding>(val binding: T) : RecyclerView.ViewHolder(binding.root) {
    val context: Context
        get() = itemView.context

    val resources: Resources
        get() = itemView.resources
}
