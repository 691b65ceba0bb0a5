package gd

import app.allowedapps.CredentialsDialogListener
import vpn.VpnProfile

/**
 * Interfaces of the credentials request: the service asks a PasswordRequestListener, which hands
 * the entered values back through the PasswordRequestCallback.
 */
object AuthRequests {
    /** A screen that can take credentials from the user. */
    interface CredentialsCallback

    interface PasswordRequestCallback {
        fun onResult(result: CredentialsDialogListener)
    }

    interface PasswordRequestListener {
        fun requestPassword(userData: VpnProfile, callback: PasswordRequestCallback)
    }
}
