package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R

/** Hand-written view binding of res/layout/info_layout.xml (included in fragment_main) */
class InfoLayoutBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val infoLayout: LinearLayout,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): InfoLayoutBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): InfoLayoutBinding {
            val root = inflater.inflate(R.layout.info_layout, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): InfoLayoutBinding {
            val root = view as LinearLayout
            val infoLayout = root
            return InfoLayoutBinding(root, infoLayout)
        }
    }
}
