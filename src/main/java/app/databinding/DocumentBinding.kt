/*
 * Binds the document screen: a back button, a title and a web view, all required, under a
 * LinearLayout root. DocumentFragment fills in the title and loads the page URL into the web view.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R

/** Hand-written view binding of res/layout/fragment_document.xml */
class DocumentBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val back: ImageButton,
    @JvmField val title: TextView,
    @JvmField val webview: WebView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DocumentBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DocumentBinding {
            // Inflated without attaching, so bind receives the layout root itself; attaching, when
            // asked for, happens afterwards.
            val root = inflater.inflate(R.layout.fragment_document, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): DocumentBinding {
            fun <T : View> required(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Throws ClassCastException if fragment_document's root is not a LinearLayout.
            val root = view as LinearLayout
            val back = required<ImageButton>(R.id.back)
            val title = required<TextView>(R.id.title)
            // A missing web view throws here with the id's resource name, rather than later when a
            // page is loaded.
            val webview = required<WebView>(R.id.webview)
            return DocumentBinding(root, back, title, webview)
        }
    }
}
