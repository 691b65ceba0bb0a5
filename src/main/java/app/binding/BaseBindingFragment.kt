package app.binding

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Base fragment class containing the common binding methods
 * and properties across all application's views that extend
 * this class.
 */
abstract class BaseBindingFragment<T : ViewBinding> : Fragment(), HostInfo {
    @JvmField
    var host: BaseActivity<*>? = null
    val hostActivity: BaseActivity<*>? get() = host
    /**
     * Built once per fragment, so every onCreateView returns the same root view.
     */
    val binding: T by lazy { createBinding() }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = context as BaseActivity<*>
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared on detach: a view recreated from the back stack has no new onAttach.
        host = null
    }

    /**
     * Create `ViewBinding` instance.
     * This method is executed only once per
     * fragment instance (it's lazy initialized).
     *
     * @return The view binding instance.
     */
    abstract fun createBinding(): T

    final override fun toString(): String = title

    fun getColorCompat(color: Int): Int = ResourcesCompat.getColor(resources, color, null)

    fun getDrawableCompat(drawable: Int): Drawable? = ResourcesCompat.getDrawable(resources, drawable, null)
}
