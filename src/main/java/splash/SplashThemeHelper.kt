/*
 * Resolves the splash attributes from the activity's theme, then switches the activity to the
 * theme named by postSplashScreenTheme. The background, animated icon and icon size lookups only
 * fill the shared TypedValue, which the final step reuses.
 */
package splash

import android.app.Activity
import android.content.res.Resources
import android.util.TypedValue
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R

class SplashThemeHelper(val activity: Activity) {

    fun applySplashTheme() {
        val typedValue = TypedValue()
        val theme = activity.theme
        theme.resolveAttribute(R.attr.windowSplashScreenBackground, typedValue, true)

        if (theme.resolveAttribute(R.attr.windowSplashScreenAnimatedIcon, typedValue, true)) {
            theme.getDrawable(typedValue.resourceId)
        }

        theme.resolveAttribute(R.attr.splashScreenIconSize, typedValue, true)

        // Определяем итоговую тему приложения (то, что будет стоять после сплеша)
        applyPostSplashTheme(theme, typedValue)
    }

    fun applyPostSplashTheme(theme: Resources.Theme, typedValue: TypedValue) {
        // setTheme runs only when the attribute resolves to a non-zero resource id. Otherwise the
        // current theme stays.
        if (theme.resolveAttribute(R.attr.postSplashScreenTheme, typedValue, true)) {
            val postSplashTheme = typedValue.resourceId
            if (postSplashTheme != 0) {
                activity.setTheme(postSplashTheme)
            }
        }
    }
}
