/*
 * Binds the views of the products layout to typed fields, so callers reach the subscribe prompt,
 * loading bar, monthly prompt and both subscribe buttons without looking each one up. Both inflate
 * overloads end in bind, which resolves every id under the given root and builds the binding
 * through the private constructor.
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

/** Hand-written view binding of res/layout/fragment_products.xml */
class FragmentProductsBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val subscribePrompt: TextView,
    @JvmField val loading: ProgressBar,
    @JvmField val monthlyPrompt: TextView,
    @JvmField val monthlySubscribe: Button,
    @JvmField val yearlySubscribe: Button,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentProductsBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentProductsBinding {
            // Inflates with attachToParent false and adds the view afterwards, so the parent still
            // supplies layout params while attaching stays optional; with a null parent nothing is
            // attached.
            val root = inflater.inflate(R.layout.fragment_products, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): FragmentProductsBinding {
            // A missing id throws NullPointerException naming the resource instead of leaving a
            // null field.
            fun <T : View> required(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The root must be a LinearLayout, or this cast throws ClassCastException.
            val root = view as LinearLayout
            val subscribePrompt = required<TextView>(R.id.subscribe_prompt)
            val loading = required<ProgressBar>(R.id.loading)
            val monthlyPrompt = required<TextView>(R.id.monthly_prompt)
            val monthlySubscribe = required<Button>(R.id.monthly_subscribe)
            val yearlySubscribe = required<Button>(R.id.yearly_subscribe)
            return FragmentProductsBinding(root, subscribePrompt, loading, monthlyPrompt, monthlySubscribe, yearlySubscribe)
        }
    }
}
