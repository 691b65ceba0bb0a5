/*
 * Typed access to the main screen's views. inflate builds activity_main, and bind casts the root
 * to DrawerLayout, which doubles as drawerLayout. bind then looks up the app bar, toolbar,
 * fragment container, overlay and navigation view, throwing a NullPointerException that names any
 * missing id. The side container and middle guideline are looked up without that check, so they
 * are null in a layout that lacks them, and callers must test them before use.
 */
package com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Guideline
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewbinding.ViewBinding
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.navigation.NavigationView

/** Hand-written view binding of res/layout/activity_main.xml; fragmentSide and guidelineMiddle exist only in layout-w840dp. */
class ActivityMainBinding private constructor(
    private val rootView: DrawerLayout,
    @JvmField val drawerLayout: DrawerLayout,
    @JvmField val appBarLayout: AppBarLayout,
    @JvmField val toolbar: Toolbar,
    @JvmField val fragmentContainer: FrameLayout,
    @JvmField val overlay: View,
    @JvmField val navView: NavigationView,
    @JvmField val fragmentSide: FrameLayout?,
    @JvmField val guidelineMiddle: Guideline?,
) : ViewBinding {
    override fun getRoot(): DrawerLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityMainBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityMainBinding {
            val root = inflater.inflate(R.layout.activity_main, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ActivityMainBinding {
            // Used only for views that every layout variant contains. A null here means the layout
            // and this class have drifted apart.
            fun <T : View> required(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The drawer is the root itself, so there is no lookup for it; a root of another type
            // fails this cast.
            val root = view as DrawerLayout
            val drawerLayout = root
            val appBarLayout = required<AppBarLayout>(R.id.app_bar_layout)
            val toolbar = required<Toolbar>(R.id.toolbar)
            val fragmentContainer = required<FrameLayout>(R.id.fragment_container)
            val overlay = required<View>(R.id.overlay)
            val navView = required<NavigationView>(R.id.nav_view)
            // A plain lookup, because null is a valid result: under a layout without these views,
            // fragmentSide and guidelineMiddle both stay null instead of ending the bind.
            val fragmentSide = view.findViewById<FrameLayout>(R.id.fragment_side)
            val guidelineMiddle = view.findViewById<Guideline>(R.id.guideline_middle)
            return ActivityMainBinding(root, drawerLayout, appBarLayout, toolbar, fragmentContainer, overlay, navView, fragmentSide, guidelineMiddle)
        }
    }
}
