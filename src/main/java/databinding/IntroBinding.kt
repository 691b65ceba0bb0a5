/*
 * Binds the views of the intro layout to typed fields. Both inflate overloads inflate without
 * attaching, add the root to the parent if asked, then call bind. Unlike the other three fields,
 * loading and tvLog may be absent from the layout and then stay null.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R

/** Hand-written view binding of res/layout/intro.xml */
class IntroBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val loading: ProgressBar?,
    @JvmField val tvLog: TextView?,
    @JvmField val privacyLayout: LinearLayout,
    @JvmField val termsLayout: TextView,
    @JvmField val continueToApp: Button,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): IntroBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): IntroBinding {
            // Passing false keeps the parent's layout params for the new view, while attaching, if
            // wanted, is done by addView below.
            val root = inflater.inflate(R.layout.intro, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): IntroBinding {
            // Throws NullPointerException with the resource name when a mandatory id is not found
            // under view.
            fun <T : View> required(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            val root = view as LinearLayout
            // loading and tvLog bypass required, so a layout lacking them gives null fields rather
            // than an exception.
            val loading = view.findViewById<ProgressBar>(R.id.loading)
            val tvLog = view.findViewById<TextView>(R.id.tv_log)
            val privacyLayout = required<LinearLayout>(R.id.privacy_layout)
            val termsLayout = required<TextView>(R.id.terms_layout)
            val continueToApp = required<Button>(R.id.continue_to_app)
            return IntroBinding(root, loading, tvLog, privacyLayout, termsLayout, continueToApp)
        }
    }
}
