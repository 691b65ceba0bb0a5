/*
 * Shows stored notifications from the app database in a list where each row can be deleted or
 * updated, then marks them all read. Database work runs on the IO dispatcher, and view changes
 * switch to Main. After the list is shown, the host activity's notification count is set to zero.
 */
package app.allowedapps

import android.os.Bundle
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.activities.MainActivity
import app.adapter.NotificationAdapter
import app.binding.BaseBindingFragment
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.db.AppDB
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.databinding.FragmentNotificationsBinding
import extensions.gone
import extensions.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotificationsFragment : BaseBindingFragment<FragmentNotificationsBinding>() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    override val code: Int get() {
        return R.string.notifications
    }

    private val tag = "NotificationsFragment"
    /**
     * A DAO rather than a view model, fetched lazily so requireContext is only called on first
     * use, once the fragment is attached.
     */
    private val viewModel by lazy {
        AppDB.getInstance(requireContext()).notificationDao()
    }

    override fun createBinding(): FragmentNotificationsBinding {
        return FragmentNotificationsBinding.inflate(requireActivity().layoutInflater)
    }

    override val title: String get() {
        return tag
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        updateNotifications()
        binding.close.setOnClickListener(ClickHandler(this, 0))
    }

    /**
     * Returns the launched Job. The query runs off the main thread, and only the view updates
     * inside withContext run on Main.
     */
    fun updateNotifications() = lifecycleScope.launch(Dispatchers.IO) {
        val notifications = viewModel.getNotifications()
        withContext(Dispatchers.Main) {
            binding.loading.gone()
            // A null or empty result hides the list and shows the empty-state view instead.
            if (notifications.isNullOrEmpty()) {
                binding.notifications.gone()
                binding.noNotifications.visible()
            } else {
                binding.notifications.adapter = NotificationAdapter(
                    notifications,
                    { i ->
                        lifecycleScope.launch(Dispatchers.IO) {
                            // The same id, converted with toInt, cancels the system notification,
                            // so the stored row and the shown notification go together.
                            viewModel.deleteNotification(i)
                            // also remove the matching system notification
                            NotificationManagerCompat.from(requireContext()).cancel(i.toInt())
                        }
                    }, { item ->
                        lifecycleScope.launch(Dispatchers.IO) {
                            viewModel.updateNotification(item)
                        }
                    }
                )
                binding.notifications.visible()
                binding.noNotifications.gone()
            }
        }
        // This runs after the list has been built, so the items shown keep the read state they had
        // when queried. A null host skips the count update.
        viewModel.markAllAsRead()
        (host as MainActivity?)?.setNotificationsCount(DEFAULT_INDEX)
    }
}
