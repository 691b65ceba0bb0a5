/*
 * Runs the first-run screen: it fetches the server list in the background, stores it in the local
 * database, and then enables the continue button. onViewCreated attaches the three click listeners
 * and starts loadServers. The coroutine is tied to the view lifecycle, so destroying the view
 * cancels it. On success it sets serversLoaded and resets the enabled preference. On any failure,
 * including a null body or an unsuccessful response, the button becomes a retry prompt with an
 * error message.
 */
package app.allowedapps

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import api.ApiFactory
import app.binding.BaseBindingFragment
import app.handlers.Prefs
import extensions.hide
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.db.AppDB
import databinding.IntroBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IntroFragment : BaseBindingFragment<IntroBinding>() {

    private val tag = "IntroFragment"

    @JvmField
    var serversLoaded: Boolean = false

    override val title: String
        get() = tag

    override val code get() = 0

    override fun createBinding(): IntroBinding =
        IntroBinding.inflate(requireActivity().layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.continueToApp.setOnClickListener(ActionClickListener(this, 0))

        binding.privacyLayout.setOnClickListener(PrivacyClickListener(this, 0))

        binding.termsLayout.setOnClickListener(TermsClickListener(this, 0))

        loadServers()
    }

    fun loadServers() {
        // The progress indicator and first-time message appear before the request starts, and both
        // result branches below hide or replace them.
        binding.loading!!.visibility = View.VISIBLE
        binding.tvLog!!.text = getString(R.string.first_time_load)

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            try {
                val mContext = requireContext()
                val response = ApiFactory.create(mContext).getServers()

                val accountInfo = response.body()

                // A successful status with a null body counts the same as an HTTP error, so both
                // jump to the catch branch.
                if (!response.isSuccessful || accountInfo == null) {
                    throw Exception("Error while loading servers list")
                }
                AppDB.getInstance(requireContext()).servers.insert(accountInfo)

                // The enabled flag is reset to false only after the insert has succeeded, so a
                // failed insert leaves it unchanged.
                Prefs.getPreferences().edit()
                    .putBoolean(Prefs.KEY_ENABLED, false).apply()
                serversLoaded = true

                // View changes have to run on the main thread, so the coroutine leaves the IO
                // dispatcher here.
                withContext(Dispatchers.Main) {
                    binding.loading!!.visibility = View.INVISIBLE
                    binding.tvLog!!.visibility = View.INVISIBLE
                    binding.continueToApp.isEnabled = true
                    binding.continueToApp.text = getString(R.string.continue_to_app)
                    binding.continueToApp.requestFocus()
                }
            } catch (ignore: Exception) {
                // Every exception in the try block ends up here, including one from requireContext
                // or the database insert; the button stays enabled but now reads retry.
                withContext(Dispatchers.Main) {
                    binding.loading!!.hide()
                    binding.continueToApp.isEnabled = true
                    binding.continueToApp.text = getString(R.string.retry)
                    binding.continueToApp.requestFocus()
                    binding.tvLog!!.text = getString(R.string.load_servers_error)
                }
            }
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
