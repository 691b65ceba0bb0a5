package app.allowedapps

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import api.ApiFactory
import app.binding.BaseBindingFragment
import app.handlers.AppSession
import app.handlers.Prefs
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.activities.MainActivity
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.db.AppDB
import databinding.IntroBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * First-run screen that downloads and stores the server list before letting the user continue to
 * the app.
 */
class IntroFragment : BaseBindingFragment<IntroBinding>() {

    private val tag = "IntroFragment"

    /**
     * Set only after the servers are stored; it decides whether the continue button opens the home
     * screen.
     */
    private var serversLoaded: Boolean = false

    override val title: String
        get() = tag

    override fun getCode() = 0

    override fun createBinding(): IntroBinding =
        IntroBinding.inflate(i0().layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.continueToApp.setOnClickListener {
            when {
                serversLoaded -> {
                    binding.privacyLayout.visibility = View.GONE
                    binding.continueToApp.visibility = View.GONE
                    (activity as MainActivity).let {
                        // Terms are marked read only on this path, after a successful load.
                        AppSession.getInstance().isTermsRead = true
                        it.showHome(true)
                    }
                }
                else -> {
                    binding.privacyLayout.visibility = View.GONE
                    binding.continueToApp.visibility = View.GONE
                    binding.loading!!.visibility = View.VISIBLE
                }
            }
        }

        binding.privacyLayout.setOnClickListener {
            (activity as MainActivity).showFragment(PrivacyFragment())
        }

        binding.termsLayout.setOnClickListener {
            (activity as MainActivity).showFragment(TermsFragment())
        }

        loadServers()
    }

    private fun loadServers() {
        binding.loading!!.visibility = View.VISIBLE
        binding.tvLog!!.text = D(R.string.first_time_load)

        // The network and database work runs on IO, and the view changes switch back to Main.
        G().lifecycleScope.launch(Dispatchers.IO) {
            try {
                val mContext = k0()
                val response = ApiFactory.getClient(mContext).load()

                val accountInfo = response.body()

                // A non-2xx response or an empty body is thrown so it ends in the same retry state
                // as a network failure.
                if (!response.isSuccessful || accountInfo == null) {
                    throw Exception("Error while loading servers list")
                }
                AppDB.getInstance(k0()).servers.insert(accountInfo)

                // Every fresh server list resets KEY_ENABLED to false.
                Prefs.getPreferences().edit()
                    .putBoolean(Prefs.KEY_ENABLED, false).apply()
                // Set after the insert, so a failed insert leaves it false.
                serversLoaded = true

                withContext(Dispatchers.Main) {
                    binding.loading!!.visibility = View.INVISIBLE
                    binding.tvLog!!.visibility = View.INVISIBLE
                    binding.continueToApp.isEnabled = true
                    binding.continueToApp.text = D(R.string.continue_to_app)
                    binding.continueToApp.requestFocus()
                }
            } catch (ignore: Exception) {
                // Any exception in the block ends here, and the button becomes a retry with an
                // error message.
                withContext(Dispatchers.Main) {
                    qf.e0_2.n(binding.loading!!)
                    binding.continueToApp.isEnabled = true
                    binding.continueToApp.text = D(R.string.retry)
                    binding.continueToApp.requestFocus()
                    binding.tvLog!!.text = D(R.string.load_servers_error)
                }
            }
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
