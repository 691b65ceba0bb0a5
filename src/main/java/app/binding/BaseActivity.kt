package app.binding

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/**
 * Activity whose view binding is created once and set as its content view.
 */
abstract class BaseActivity<T : ViewBinding> : AppCompatActivity() {
    val binding: T by lazy { createViewBinding() }

    /**
     * Create the `ViewBinding` instance; called once per activity.
     */
    abstract fun createViewBinding(): T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    /**
     * Opens the navigation drawer, where the activity has one.
     */
    open fun openDrawer() {}
}
