package com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.activities

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.allowedapps.IntroFragment
import app.binding.BaseActivity
import app.handlers.AppSession
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.databinding.ActivityIntroBinding
import splash.SplashThemeHelper

/**
 * Launcher: shows the first-run screen until the terms are accepted, then hands on to MainActivity.
 */
class IntroActivity : BaseActivity<ActivityIntroBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash theme is resolved before the content view is set.
        SplashThemeHelper(this).applySplashTheme()
        super.onCreate(savedInstanceState)

        if (AppSession.getInstance().isTermsRead) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
            return
        }

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.fragmentContainer.id, IntroFragment())
                .commit()
        }
    }

    /**
     * Shows a document page over the intro screen; back returns from it.
     */
    fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(binding.fragmentContainer.id, fragment)
            .addToBackStack(null)
            .commit()
    }

    override fun createViewBinding() = ActivityIntroBinding.inflate(layoutInflater)
}
