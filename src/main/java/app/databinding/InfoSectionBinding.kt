/*
 * Binds the info panel, a FrameLayout with one text view. MainFragmentBinding binds it through the
 * included view, so one instance backs both of that class's info fields.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R

/** Hand-written view binding of res/layout/info_section.xml (included in fragment_main) */
class InfoSectionBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val infoView: TextView,
) : ViewBinding {
    /** The info view under the name the home screen hides it by. */
    val infoLayout: TextView get() = infoView

    /**
     * Returns the FrameLayout root that wraps infoView.
     */
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): InfoSectionBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): InfoSectionBinding {
            val root = inflater.inflate(R.layout.info_section, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): InfoSectionBinding {
            fun <T : View> required(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // When bound from MainFragmentBinding, this is the included info_section view, which
            // must itself be a FrameLayout.
            val root = view as FrameLayout
            // info_view may be a direct or nested child of the root; infoLayout returns this same
            // TextView.
            val infoView = required<TextView>(R.id.info_view)
            return InfoSectionBinding(root, infoView)
        }
    }
}
