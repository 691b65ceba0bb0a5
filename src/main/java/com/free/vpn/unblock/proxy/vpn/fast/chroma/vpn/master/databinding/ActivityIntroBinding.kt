/*
 * Binds the intro screen, whose root FrameLayout is itself the fragment container. bind only casts
 * the view and returns it in both fields, so no child lookup can fail. Only the cast fails, and
 * only if the layout's root type changes.
 */
package com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R

/** Hand-written view binding of res/layout/activity_intro.xml */
class ActivityIntroBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val fragmentContainer: FrameLayout,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityIntroBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityIntroBinding {
            val root = inflater.inflate(R.layout.activity_intro, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ActivityIntroBinding {
            val root = view as FrameLayout
            // This is the same object as the root, so code using either field works on the one
            // view.
            val fragmentContainer = root
            return ActivityIntroBinding(root, fragmentContainer)
        }
    }
}
