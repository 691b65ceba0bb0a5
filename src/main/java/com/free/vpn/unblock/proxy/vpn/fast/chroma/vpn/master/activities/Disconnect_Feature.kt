/*
 * Fills the disconnect report from the launching intent's string extras and wires its two buttons:
 * rate hands off to RateAppClickListener as if its dialog's positive button were pressed, close
 * finishes the screen.
 */
package com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.activities

import android.content.DialogInterface
import android.os.Bundle
import app.binding.BaseActivity
import app.handlers.RateAppClickListener
import app.strings.StringDecoder
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.databinding.ActivityDisconnectBinding

/**
 * Report shown after a disconnect: the location, connected time and traffic that home passed on.
 */
class Disconnect_Feature : BaseActivity<ActivityDisconnectBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keys are the ones MainFragment.onConnectClick puts.
        binding.location.text = intent.getStringExtra(StringDecoder.decode(-7461386133533528181L))
        // As for the line above, a missing extra gives null, which the TextView shows as empty
        // text.
        binding.time.text = intent.getStringExtra(StringDecoder.decode(-7461386228022808693L))
        binding.upload.text = intent.getStringExtra(StringDecoder.decode(-7461386249497645173L))
        binding.download.text = intent.getStringExtra(StringDecoder.decode(-7461386279562416245L))

        // The listener is driven directly, with a null dialog and the positive-button code.
        binding.rate.setOnClickListener { RateAppClickListener(this).onClick(null, DialogInterface.BUTTON_POSITIVE) }
        binding.close.setOnClickListener { finish() }
    }

    override fun createViewBinding() = ActivityDisconnectBinding.inflate(layoutInflater)
}
