package app.binding

import android.app.Activity
import android.app.Application
import android.content.Context

/**
 * Application base that names the app's main activity and keeps the application context for
 * code without one (Prefs).
 */
abstract class ActivityScopedApplication<A : Activity>(
    val activityClass: Class<A>,
    val isRequired: Boolean,
    val allowAllOrientation: Boolean
) : Application() {

    override fun onCreate() {
        appContext = applicationContext
        super.onCreate()
    }

    companion object {
        private lateinit var appContext: Context

        @JvmStatic
        fun getAppContext(): Context = appContext
    }
}
