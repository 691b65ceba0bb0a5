package app.binding

import androidx.viewbinding.ViewBinding
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Base class for views that display native ads.
 */
abstract class BaseAdFragment<T : ViewBinding> : BaseActivity<T>() {
    /**
     * Used to reset this view's layout.
     */
    abstract fun reset()

    /**
     * Release all resources related to this object.
     */
    abstract fun release()

    /**
     * Called when the ad has been closed.
     */
    @Suppress("unused")
    abstract fun onAdClosed()

    /**
     * This method is tasked of handling visibility state change.
     */
    abstract fun onVisibilityChanged(visible: Boolean)

    /**
     * Show the loaded native ad in view.
     *
     * @param result The returned ad wrapper.
     * @see NativeAd
     */
    abstract fun showNativeAd(result: NativeAd)
}
