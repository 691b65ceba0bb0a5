/*
 * Typed access to the views of the disconnect screen. inflate builds the activity_disconnect view
 * tree and passes it to bind, which casts the root to LinearLayout and looks up each of the six
 * children by id. If any id is missing, binding fails with a NullPointerException that names the
 * id, so the layout and this class must keep the same ids and view types.
 */
package com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R

/** Hand-written view binding of res/layout/activity_disconnect.xml */
class ActivityDisconnectBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val location: TextView,
    @JvmField val time: TextView,
    @JvmField val upload: TextView,
    @JvmField val download: TextView,
    @JvmField val rate: Button,
    @JvmField val close: Button,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityDisconnectBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityDisconnectBinding {
            // The root is never attached during inflation; it is added only when asked, on the
            // next line. Passing parent still lets its layout params apply.
            val root = inflater.inflate(R.layout.activity_disconnect, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ActivityDisconnectBinding {
            // findViewById searches the whole subtree, so a view may sit at any depth.
            // getResourceName turns the int id into a readable name for the error.
            fun <T : View> required(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // If the layout's root is not a LinearLayout, this cast throws ClassCastException
            // before any child lookup.
            val root = view as LinearLayout
            val location = required<TextView>(R.id.location)
            val time = required<TextView>(R.id.time)
            val upload = required<TextView>(R.id.upload)
            val download = required<TextView>(R.id.download)
            val rate = required<Button>(R.id.rate)
            val close = required<Button>(R.id.close)
            return ActivityDisconnectBinding(root, location, time, upload, download, rate, close)
        }
    }
}
