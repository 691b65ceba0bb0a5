/*
 * Binds the home screen under a ScrollView root. Only the status images, log text, connect layout,
 * time-left views and the included info panel are required. Every other view is looked up
 * optionally and may be null, so code using those views needs safe calls, as IndexedRunnable does
 * with timeInfoTv. The info panel is bound once as an InfoSectionBinding and exposed under two
 * names.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.viewbinding.ViewBinding
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R
import com.google.android.ads.nativetemplates.TemplateView

/** Hand-written view binding of res/layout/fragment_main.xml (home screen) */
class MainFragmentBinding private constructor(
    private val rootView: ScrollView,
    @JvmField val menuIconOpen: ImageButton?,
    @JvmField val notificationsCount: FrameLayout?,
    @JvmField val notificationsCountText: TextView?,
    @JvmField val info: ImageButton?,
    @JvmField val infoToggle: AppCompatImageButton?,
    @JvmField val timeInfoTv: TextView?,
    /** The info panel, under the name showErrorState hides it by: the same view as infoSection. */
    @JvmField val infoLayout: InfoSectionBinding,
    @JvmField val infoSection: InfoSectionBinding,
    @JvmField val ivStatusBackground: ImageView,
    @JvmField val ivStatusForeground: ImageView,
    @JvmField val tvLog: TextView,
    @JvmField val rlConnect: FrameLayout?,
    @JvmField val connectLayout: FrameLayout,
    @JvmField val connect: Button?,
    @JvmField val connectingRL: LinearLayout?,
    @JvmField val connectedRL: LinearLayout?,
    @JvmField val tvMainUpload: TextView?,
    @JvmField val tvMainDownload: TextView?,
    @JvmField val r1L: LinearLayout?,
    @JvmField val timeLeftProgress: ProgressBar,
    @JvmField val timeLeft: TextView,
    @JvmField val moreTime: Button,
    @JvmField val currentLocationLayout: LinearLayout?,
    @JvmField val locationFlag: ImageView?,
    @JvmField val locationTitle: TextView?,
    @JvmField val webview: WebView?,
    @JvmField val nativeAdTemplate: TemplateView?,
) : ViewBinding {
    override fun getRoot(): ScrollView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): MainFragmentBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MainFragmentBinding {
            // Inflated detached so bind gets the ScrollView itself; attaching is done separately
            // when requested.
            val root = inflater.inflate(R.layout.fragment_main, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): MainFragmentBinding {
            // Throws with the resource name of the missing id; it is used only for the required
            // views below.
            fun <T : View> required(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // fragment_main's root must be a ScrollView, otherwise this cast throws.
            val root = view as ScrollView
            // Optional lookup: a layout without this view leaves the field null rather than
            // failing the bind.
            val menuIconOpen = view.findViewById<ImageButton>(R.id.menu_icon_open)
            val notificationsCount = view.findViewById<FrameLayout>(R.id.notifications_count)
            val notificationsCountText = view.findViewById<TextView>(R.id.notifications_count_text)
            val info = view.findViewById<ImageButton>(R.id.info)
            val infoToggle = view.findViewById<AppCompatImageButton>(R.id.info_toggle)
            // May be null. IndexedRunnable fills it with the connected time as hh:mm:ss, so 3725
            // seconds gives 01:02:05.
            val timeInfoTv = view.findViewById<TextView>(R.id.time_info_tv)
            // The included view is required and bound as a nested binding, so that binding's own
            // checks apply: it must be a FrameLayout containing info_view.
            val infoSection = InfoSectionBinding.bind(required(R.id.info_section))
            // An alias, not a second bind: infoLayout and infoSection are the same object.
            val infoLayout = infoSection
            val ivStatusBackground = required<ImageView>(R.id.iv_status_background)
            val ivStatusForeground = required<ImageView>(R.id.iv_status_foreground)
            val tvLog = required<TextView>(R.id.tv_log)
            val rlConnect = view.findViewById<FrameLayout>(R.id.rl_connect)
            val connectLayout = required<FrameLayout>(R.id.connect_layout)
            val connect = view.findViewById<Button>(R.id.connect)
            // The connecting and connected panels are both optional, and either one may be null on
            // its own.
            val connectingRL = view.findViewById<LinearLayout>(R.id.connecting_rl)
            val connectedRL = view.findViewById<LinearLayout>(R.id.connected_rl)
            val tvMainUpload = view.findViewById<TextView>(R.id.tv_main_upload)
            val tvMainDownload = view.findViewById<TextView>(R.id.tv_main_download)
            val r1L = view.findViewById<LinearLayout>(R.id.r1_l)
            // The time-left progress bar, the time-left label and the more-time button are
            // required, unlike the connection views around them.
            val timeLeftProgress = required<ProgressBar>(R.id.time_left_progress)
            val timeLeft = required<TextView>(R.id.time_left)
            val moreTime = required<Button>(R.id.more_time)
            val currentLocationLayout = view.findViewById<LinearLayout>(R.id.current_location_layout)
            val locationFlag = view.findViewById<ImageView>(R.id.location_flag)
            val locationTitle = view.findViewById<TextView>(R.id.location_title)
            val webview = view.findViewById<WebView>(R.id.webview)
            // The native ad template, which is null when the layout has none.
            val nativeAdTemplate = view.findViewById<TemplateView>(R.id.native_ad_template)
            // Positional arguments must follow the constructor's order; infoLayout comes before
            // infoSection, but both receive the same binding.
            return MainFragmentBinding(root, menuIconOpen, notificationsCount, notificationsCountText, info, infoToggle, timeInfoTv, infoLayout, infoSection, ivStatusBackground, ivStatusForeground, tvLog, rlConnect, connectLayout, connect, connectingRL, connectedRL, tvMainUpload, tvMainDownload, r1L, timeLeftProgress, timeLeft, moreTime, currentLocationLayout, locationFlag, locationTitle, webview, nativeAdTemplate)
        }
    }
}
