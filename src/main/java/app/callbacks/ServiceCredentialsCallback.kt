package app.callbacks

import android.content.DialogInterface
import app.allowedapps.CredentialsDialogListener
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.services.VPNService
import gd.AuthRequests

/** Hands the credentials entered for the service's profile back to the service. */
class ServiceCredentialsCallback(@JvmField val service: VPNService) : AuthRequests.PasswordRequestCallback {
    override fun onResult(result: CredentialsDialogListener) {
        result.onClick(null, DialogInterface.BUTTON_POSITIVE)
    }
}
