/*
 * Builds the settings screen from an XML resource and keeps each preference's summary in step with
 * stored values. onCreatePreferences fills the language, auto-mode and display-mode lists and
 * shows the ad-consent entries when consent applies. Preference changes are handled only between
 * onResume and onPause: they refresh summaries and apply language, notification and display-mode
 * changes. Clicks on three keys open system settings or reset ad consent, and the base class
 * handles all other clicks. The host activity is cast to MainActivity in several places, so the
 * fragment only works inside that activity.
 */
package app.allowedapps

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.core.os.ConfigurationCompat
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.SeekBarPreference
import app.base.BasePreferenceFragment
import app.binding.HostInfo
import app.handlers.DisplayModes
import app.handlers.LanguageOptions
import app.handlers.NotificationHelper
import app.handlers.Prefs
import app.strings.StringDecoder
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.R
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.activities.MainActivity
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.models.Server
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.helpers.AdsManager
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.takisoft.preferencex.PreferenceCategory
import java.util.Locale

class PreferencesFragment :
BasePreferenceFragment(),
HostInfo,
SharedPreferences.OnSharedPreferenceChangeListener{
    /**
     * title returns the fragment tag, while code returns the settings string resource id.
     */
    override val title: String get() = fragmentTag
    override val code:   Int  get() = R.string.settings

    val fragmentTag = "PreferencesFragment"
    /**
     * These lazy lookups resolve on first access, which has to come after
     * setPreferencesFromResource; an earlier access would cache null for good.
     */
    @get:JvmName("displayModePreference")
    private val displayModePref by lazy { findPreference<ListPreference>("display_mode") }
    @get:JvmName("autoModePreference")
    private val autoModePref by lazy { findPreference<ListPreference>("auto_mode") }
    private val reconnectTimeoutPref by lazy { findPreference<SeekBarPreference>("reconnect_timeout") }
    private val reconnectRetriesPref by lazy { findPreference<SeekBarPreference>("reconnect_retries") }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Must come first, because every findPreference call below and the lazy fields need the
        // inflated hierarchy.
        setPreferencesFromResource(R.xml.preferences, rootKey)

        // Summaries are filled in here because the change listener is not registered until
        // onResume.
        updateReconnectTimeoutSummary()
        updateReconnectRetriesSummary()

        val activity = this.activity as MainActivity
        AdsManager.getInstance()
        // The ads category and the consent-reset entry are made visible only when the consent
        // status is anything other than NOT_REQUIRED.
        if (UserMessagingPlatform.getConsentInformation(activity).consentStatus != ConsentInformation.ConsentStatus.NOT_REQUIRED) {
            findPreference<PreferenceCategory>("ads_category")?.isVisible = true
            findPreference<Preference>("reset_gdpr")?.isVisible = true
        }

        // Labels and values come from the same languages list, so index i of entries matches index
        // i of entryValues. Both assignments are skipped when the preference is missing.
        findPreference<ListPreference>("lang")?.apply {
            entries = LanguageOptions.languages.map { LanguageOptions.getLanguageName(requireContext(), it) }.toTypedArray()
        }?.entryValues = LanguageOptions.languages.toTypedArray()
        // The summary names the language returned by Prefs.getThirdString(), not the
        // ListPreference's own value.
        findPreference<ListPreference>("lang")?.summary =
            getString(R.string.lang_summary, LanguageOptions.getLanguageName(requireContext(), Prefs.getThirdString()))

        getAutoModePref()?.entries     = Server.getAutoModeEntries(requireContext())
        getAutoModePref()?.entryValues = Server.getAutoModeValues()
        updateAutoModeSummary()

        // Labels come from the map's values and keys from its keys, both iterated over the same
        // map, so each label stays paired with its key.
        getDisplayModePref()?.entries     = DisplayModes.DISPLAY_MODES.values.map { requireContext().getString(it) }.toTypedArray()
        getDisplayModePref()?.entryValues = DisplayModes.DISPLAY_MODES.keys.toTypedArray()
        // The display-mode summary is set only when a stored string exists; otherwise it keeps the
        // text from the XML.
        Prefs.getSecondString()?.let { updateDisplayModeSummary(it) }
    }

    fun getDisplayModePref() = displayModePref
    fun getAutoModePref()    = autoModePref
    fun updateAutoModeSummary() {
        getAutoModePref()?.summary =
            getString(R.string.auto_mode_summary, Server.getAutoModeString(requireContext(), Prefs.getFirstString()))
    }
    /**
     * A null value, or one that is not a key in DISPLAY_MODES, shows the default_mode label. For
     * example, "default" gets that label unless the map defines it as a key.
     */
    fun updateDisplayModeSummary(value: String?) {
        getDisplayModePref()?.summary =
            getString(R.string.display_mode_summary, getString(DisplayModes.DISPLAY_MODES[value] ?: R.string.default_mode))
    }
    fun updateReconnectRetriesSummary() {
        reconnectRetriesPref?.summary =
            getString(R.string.reconnect_retries_summary, Prefs.getStoredInt())
    }
    /**
     * Reads an int under a decoded key and falls back to 8 when nothing is stored.
     */
    fun updateReconnectTimeoutSummary() {
        reconnectTimeoutPref?.summary =
            getString(
                R.string.reconnect_timeout_summary,
                Prefs.getPreferences().getInt(StringDecoder.decode(-7461398636183326837L), 8)
            )
    }

    override fun onResume() {
        super.onResume()
        // Registering here and unregistering in onPause keeps callbacks limited to the resumed
        // state. Changes made while paused do not refresh the summaries.
        preferenceManager.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
    }
    override fun onPause() {
        super.onPause()
        preferenceManager.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
    }
    override fun onSharedPreferenceChanged(sp: SharedPreferences, key: String?) {
        when (key) {
            "lang" -> {
                val m = activity as MainActivity
                val langCode = sp.getString("lang", "default")
                // A null or blank code, or "default", follows the first system locale; any other
                // code, such as "de", becomes Locale(langCode).
                val newLocale = if (langCode.isNullOrBlank() || langCode == "default")
                    ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0]
                else Locale(langCode)

                m.updateLocale(newLocale)
            }
            "persistent_notif" -> {
                // A missing value counts as enabled, so the notification is shown.
                val en = sp.getBoolean("persistent_notif", true)
                val ctx = requireContext()
                if (en) NotificationHelper.showPersistentNotification(ctx, MainActivity::class.java)
                else NotificationHelper.cancelPersistentNotification(ctx)
            }
            "display_mode" -> {
                // The summary is updated before the mode is applied, and both use the same string,
                // which may be null.
                val mode = sp.getString("display_mode", "default")
                updateDisplayModeSummary(mode)
                DisplayModes.setMode(mode)
            }
            "auto_mode" -> updateAutoModeSummary()
            "reconnect_retries" -> updateReconnectRetriesSummary()
            "reconnect_timeout" -> updateReconnectTimeoutSummary()
        }
    }

    /**
     * Returning true for the three handled keys marks the click as consumed, so the base class
     * never sees it.
     */
    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        when (preference.key) {
            "go_to_vpn_settings" -> {
                val ctx = activity
                if (ctx != null) {
                    try {
                        ctx.startActivity(Intent(android.provider.Settings.ACTION_VPN_SETTINGS))
                    } catch (e: ActivityNotFoundException) {
                        // When no activity can handle the VPN settings intent, a short toast is
                        // shown.
                        Toast.makeText(ctx, R.string.no_app_event, Toast.LENGTH_SHORT).show()
                    }
                }
                return true
            }
            "go_to_info_page_key" -> {
                val ctx = activity
                if (ctx != null) {
                    try {
                        val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                            // The package: URI with this app's package name opens the details page
                            // for this app.
                            data = Uri.parse("package:${ctx.packageName}")
                        }
                        ctx.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // If the details page cannot be opened, the general application list is
                        // opened instead.
                        ctx.startActivity(Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS))
                    }
                }
                return true
            }
            "reset_gdpr" -> {
                val activity = this.activity as MainActivity
                // The consent reset runs against the shared AdsManager instance, with the host
                // cast to MainActivity.
                AdsManager.resetConsent(AdsManager.instance, activity)
                return true
            }
            else -> return super.onPreferenceTreeClick(preference)
        }
    }

    /**
     * Returns the same tag that title returns.
     */
    override fun toString(): String = fragmentTag
}
