/*
 * Shows a searchable list of installed apps that request network access, with each app marked
 * active or inactive from a stored package set. A coroutine on the IO dispatcher builds the list,
 * sorts it by name and sets the flags, then switches to the main thread to hide the loading views
 * and attach the adapter. The enable-all and disable-all buttons change the adapter's selection
 * and keep Prefs in step. Prefs holds the packages marked inactive. The fragment itself serves as
 * the search bar's TextWatcher and as the adapter's selection listener, which updates the count
 * label.
 */
package app.allowedapps

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import app.adapter.AppListAdapter
import app.binding.BaseBindingFragment
import app.databinding.AllowedAppsBinding
import app.handlers.Prefs
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.activities.MainActivity
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.models.Application
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AllowedAppsFragment : BaseBindingFragment<AllowedAppsBinding>(), TextWatcher, AppListAdapter.OnSelectionChangeListener {
    private val tag = "AllowedAppsFragment"

    /**
     * The string resource id is handed to the base fragment, while title returns the tag text.
     */
    override val code: Int
        get() = R.string.allowed_apps

    override fun createBinding(): AllowedAppsBinding {
        return AllowedAppsBinding.inflate(requireActivity().getLayoutInflater())
    }

    @JvmField var adapter: AppListAdapter? = null

    override val title: String
        get() = tag


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.rvAppsList.setHasFixedSize(true)

        binding.rvAppsList
            .addItemDecoration(
                DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            )

        // Enabling everything empties the stored set one package at a time, because a package in
        // the set is loaded as inactive.
        binding.enableAll.setOnClickListener {
            adapter!!.selectAll()
            adapter!!.allApps
                .forEach { (_, packageName) -> Prefs.removePackage(packageName) }
        }

        // The reverse of enable-all: every package listed in the adapter goes into the stored set.
        binding.disableAll.setOnClickListener {
            adapter!!.deselectAll()
            adapter!!.allApps
                .forEach { (_, packageName) -> Prefs.addPackage(packageName) }
        }

        binding.searchBar.addTextChangedListener(this)

        // Set before the first click or keystroke can reach the listeners above, which dereference
        // it with !!.
        adapter = AppListAdapter(requireActivity(), this)

        // Returns to the home screen
        binding.regionsRequestNewLocationBtn.setOnClickListener(MainActivityClickListener(this, 0))
        binding.regionSelectedLayout.setOnClickListener(RegionSelectClickListener(this, 0))
        binding.regionNormalLayout.setOnClickListener(RegionNormalClickListener(this))
        binding.deselectAll.setOnClickListener(PreferenceClickListener(this, 0))
        // Opens the drawer (openDrawer)
        binding.menuIconOpen.setOnClickListener(ClickHandler(this, 2))

        // Back passes the apps-changed flag home (MainActivity.onBackPressed)
        binding.close.setOnClickListener {
            requireActivity().onBackPressed()
        }

        binding.refresh.setOnClickListener {
            requireActivity().startActivity(Intent(activity, MainActivity::class.java))
            requireActivity().finish()
        }

        // Cancelled with the view, so a load that outlives the screen never touches it.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // If no package manager is available, this list stays empty, and the UI still hides
            // the loading views and shows no rows.
            var applications: ArrayList<Application> = ArrayList<Application>()
            val packageManager = (hostActivity as MainActivity?)?.packageManager
            if (packageManager != null) {

                val packages = packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS)

                for (appInfo in packages) {
                    // This one hard-coded package name is never listed.
                    if (appInfo.packageName == "com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master") continue
                    // Packages that request no permissions at all are skipped.
                    val permissions = appInfo.requestedPermissions ?: continue
                    // Only apps that request network access are listed
                    for (permission in permissions) {
                        if (TextUtils.equals(
                                permission,
                                Manifest.permission.INTERNET
                            )
                        ) {
                            val label =
                                packageManager.getApplicationLabel(appInfo.applicationInfo!!)
                                    .toString()
                            val icon = packageManager.getApplicationIcon(appInfo.applicationInfo!!)
                            val pkg = appInfo.packageName
                            applications.add(Application(label, pkg, icon))
                            // Stops at the first match, so a package that lists INTERNET twice is
                            // added once.
                            break
                        }
                    }
                }
                val applicationComparator = ApplicationNameComparator.INSTANCE
                // With zero or one entry there is nothing to sort.
                if (applications.size > 1)
                    applications.sortWith(applicationComparator);
                // Packages in the stored set load with active = false, and all others keep the
                // default the Application constructor gives them.
                val selectedPackages = Prefs.getStoredSet()
                if (selectedPackages.isNotEmpty()) {
                    applications.forEach {
                        if (selectedPackages.contains(it.packageName)) {
                            it.active = false
                        }
                    }
                }
            }
            // Skips the UI update if the fragment was detached while loading, since binding and
            // getString need an attached view.
            if (hostActivity != null && isAdded) {
                withContext(Dispatchers.Main) {
                    binding.pbLoading.visibility = View.GONE
                    binding.tvLoading.visibility = View.GONE
                    onAppsLoaded(applications)
                    // The adapter is attached only after onAppsLoaded has received the list.
                    binding.rvAppsList.adapter = adapter
                }
            }
        }
    }


    /**
     * Formats the selected count against the total, so 3 selected out of 10 apps passes (3, 10) to
     * the active_apps_count string.
     */
    override fun onSelectedCountChanged(count: Int) {
        binding.sActiveApps.text =
            getString(R.string.active_apps_count, count, adapter!!.allApps.size)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Each keystroke re-runs the adapter's Filter with the full current query, not just the
        // change.
        adapter!!.filter.filter(s)
    }

    override fun afterTextChanged(s: Editable?) {

    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
