/*
 * Drives the servers screen. It lazily opens the server DAO and adapter, then wires the list and
 * buttons when the view is created. It shows the server passed in the arguments, reads all stored
 * servers on the IO dispatcher, and hands them to ServersUpdateCoroutine on the main thread.
 * handleActivityResult runs the same reload again when it receives a successful result.
 */
package app.allowedapps

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.ServerAdapter
import app.binding.BaseBindingFragment
import app.databinding.BannerBinding
import app.strings.StringDecoder
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.activities.MainActivity
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.db.AppDB
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.models.Server
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.helpers.AdsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Server list: the auto entry first, then the servers stored in the database. A tap stores the
 * server and returns home with it (ServerSelectAction).
 */
class ServersFragment : BaseBindingFragment<BannerBinding>() {
    companion object {
        const val DEFAULT_STATE = 0
    }

    override val title: String
        get() = StringDecoder.decode(-7461344244717490293L)

    override val code: Int
        get() = R.string.servers

    /**
     * Lazy because requireContext throws before the fragment is attached; the first read must come
     * after attachment.
     */
    val serversDao by lazy { AppDB.getInstance(requireContext()).serverDao() }

    val adapter: ServerAdapter by lazy { ServerAdapter(requireContext(), ServerSelectAction(this)) }

    /**
     * Registered as a field initializer, so registration happens during construction, before the
     * fragment is created, as the Activity Result API requires.
     */
    private val activityResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            MultiCallbackAdapter(this, 0) as ActivityResultCallback<ActivityResult>)

    /**
     * The first call here creates the adapter if it does not exist yet.
     */
    fun serverAdapter(): ServerAdapter = adapter

    fun binding(): BannerBinding = binding

    override fun createBinding(): BannerBinding = BannerBinding.inflate(requireActivity().layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.serversList.layoutManager = LinearLayoutManager(requireContext())
        binding.serversList.adapter = adapter
        binding.refresh.setOnClickListener(ActionClickListener(this, 2))
        binding.menuIconOpen.setOnClickListener(ClickDispatcher(this, 2))
        binding.back.setOnClickListener(NavigationClickListener(this, 2))

        // A missing or null argument falls back to Server.auto(); a value of another type fails
        // the cast with ClassCastException.
        showSelectedServer(arguments?.get(StringDecoder.decode(-7461390501515268213L)) as Server? ?: Server.auto())
        loadServers()

        (hostActivity as MainActivity?)?.let { AdsManager.loadBanner(AdsManager.instance, it, binding.bannerAdLayout) }
    }

    private fun showSelectedServer(server: Server) {
        // If the drawable cannot be resolved, the flag is cleared to null; the three header views
        // are optional in BannerBinding and are skipped when absent.
        binding.serverFlag?.setImageDrawable(getDrawableCompat(R.drawable.flash_icon)?.let {
            server.getFlagDrawable(requireContext(), it)
        })
        binding.serverLocation?.text = server.getLocationName(requireContext())
        // A blank city, empty or only whitespace, hides the row instead of showing an empty line.
        binding.serverCity?.visibility = if (server.city.isBlank()) View.GONE else View.VISIBLE
        binding.serverCity?.text = server.city
    }

    /** Shows the servers stored in the database. */
    private fun loadServers() = lifecycleScope.launch(Dispatchers.IO) {
        // The database read runs off the main thread; the result is shown only through
        // showServers, which switches back to the main thread.
        showServers(serversDao.getAll())
    }

    /** Puts the list in the adapter behind the auto entry, on the main thread. */
    fun showServers(list: List<Server>) {
        // Adapter and view updates must happen on the main thread, and lifecycleScope cancels this
        // work when the fragment is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            ServersUpdateCoroutine(this@ServersFragment, list).invokeSuspend()
        }
    }

    /** An activity started from this screen returned: a successful result reloads the list. */
    fun handleActivityResult(code: Int) {
        // Any other code, such as RESULT_CANCELED, keeps the current list.
        if (code == Activity.RESULT_OK) {
            loadServers()
        }
    }
}
