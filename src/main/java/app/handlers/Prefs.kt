/*
 * Holds the app's single SharedPreferences file, opened lazily from the application context, along
 * with its key names and typed getters and setters. Most keys are decoded through StringDecoder
 * when the object is first used, and the rest are plain constants. Every write goes through apply,
 * so it reaches memory at once and disk later. The stored string set holds package names, and
 * addPackage and removePackage change it by copying, editing and writing back the whole set.
 */
package app.handlers

import android.content.Context
import android.content.SharedPreferences
import app.binding.ActivityScopedApplication
import app.strings.StringDecoder

object Prefs {

    /** The saved VPN username and password, written together by saveTwoValues. */
    val KEY_FIRST_VALUE = StringDecoder.decode(-7461399396392538229L)
    val KEY_SECOND_VALUE = StringDecoder.decode(-7461399477996916853L)

    val KEY_MARKER = StringDecoder.decode(-7461399628320772213L)
    private val KEY_STORED_INT = StringDecoder.decode(-7461398713492738165L)

    val KEY_ENTRY = StringDecoder.decode(-7461399692745281653L)
    val KEY_OPTION = StringDecoder.decode(-7461399319083126901L)
    val KEY_SETTING = StringDecoder.decode(-7461399370622734453L)
    val KEY_PRIMARY_VALUE = StringDecoder.decode(-7461399941853384821L)
    val KEY_SECONDARY_VALUE = StringDecoder.decode(-7461399873133908085L)
    val KEY_TERTIARY_VALUE = StringDecoder.decode(-7461399770054692981L)
    val KEY_EXTRA = StringDecoder.decode(-7461399241773715573L)
    val KEY_SECONDARY = StringDecoder.decode(-7461399108629729397L)
    val KEY_ENABLED = StringDecoder.decode(-7461399065680056437L)

    val KEY_SET = StringDecoder.decode(-7461399168759271541L)
    val KEY_STATE = StringDecoder.decode(-7461399559601295477L)

    /** Apps kept out of the tunnel, the set of getStoredSet/saveSet. */
    val unselectedAppsKey = KEY_SET

    const val KEY_SERVER_ID = "server_id"
    /** Read only: nothing in the app writes it. */
    const val KEY_UNLOCKED = "unlocked"
    const val KEY_INTERSTITIAL_AD_UNIT = "interstitial_ad_unit"
    const val KEY_BANNER_AD_UNIT = "banner_ad_unit"
    const val KEY_APP_STARTED = "app_started"

    /**
     * The file opens on first access, so the application context must be ready by then. Its name
     * follows the packageName_preferences pattern that PreferenceManager uses for default
     * preferences.
     */
    val prefsHolder = lazy {
        val context = ActivityScopedApplication.getAppContext()
        context.getSharedPreferences(
            "${context.packageName}_preferences",
            Context.MODE_PRIVATE)
    }

    /**
     * Reads true when the key has never been written.
     */
    val sp: Boolean
        get() = getPreferences().getBoolean(KEY_ENABLED, true)

    @JvmStatic
    fun saveTwoValues(s1: String, s2: String) {
        val editor = getPreferences().edit()
        editor.putString(KEY_FIRST_VALUE, s1)
        editor.putString(KEY_SECOND_VALUE, s2)
        editor.apply()
    }

    /**
     * Each of these three getters decodes its key and its default on every call.
     */
    fun getFirstString(): String? = getPreferences().getString(StringDecoder.decode(-7461398498744373365L), StringDecoder.decode(-7461398541694046325L))
    fun getSecondString(): String? = getPreferences().getString(StringDecoder.decode(-7461398352715485301L), StringDecoder.decode(-7461398408550060149L))
    fun getThirdString(): String? = getPreferences().getString(StringDecoder.decode(-7461398442909798517L), StringDecoder.decode(-7461398464384634997L))

    /**
     * getString already returns the given default for a missing key, so the elvis fallback applies
     * only if the stored value is null.
     */
    fun getSecondaryValue(): String = getPreferences().getString(KEY_SECONDARY_VALUE, StringDecoder.decode(-7461399039910252661L))
            ?: StringDecoder.decode(-7461399044205219957L)
    fun getPrimaryValue(): String = getPreferences().getString(KEY_PRIMARY_VALUE, StringDecoder.decode(-7461399031320318069L))
            ?: StringDecoder.decode(-7461399035615285365L)
    fun getTertiaryValue(): String = getPreferences().getString(KEY_TERTIARY_VALUE, StringDecoder.decode(-7461399057090121845L))
            ?: StringDecoder.decode(-7461399061385089141L)

    /**
     * Returns 5 when nothing has been stored.
     */
    fun getStoredInt(): Int = getPreferences().getInt(KEY_STORED_INT, 5)
    /**
     * The set returned by SharedPreferences must not be modified, so callers copy it before
     * editing. The cast throws ClassCastException if the stored set is not a HashSet.
     */
    fun getStoredSet(): HashSet<String> = (getPreferences().getStringSet(KEY_SET, HashSet<String>())
            ?: throw NullPointerException(StringDecoder.decode(-7461397798664704117L))) as HashSet<String>

    fun getPreferences(): SharedPreferences {
        return prefsHolder.value
    }

    /**
     * Replaces the whole stored set in one write.
     */
    fun saveSet(set: HashSet<String>) {
        StringDecoder.decode(-7461397742830129269L)
        getPreferences().edit().putStringSet(KEY_SET, set).apply()
    }

    /**
     * Writes any boolean key by name, for example KEY_ENABLED, which sp reads.
     */
    fun thatPutBool(key: String, value: Boolean) {
        getPreferences().edit().putBoolean(key, value).apply()
    }

    /** Keeps the app out of the tunnel. */
    fun addPackage(packageName: String) {
        // Copying into a new HashSet leaves the instance returned by getStoredSet untouched.
        // Adding a name that is already present writes the same contents back.
        saveSet(HashSet(getStoredSet()).apply { add(packageName) })
    }

    /** Lets the app through the tunnel again. */
    fun removePackage(packageName: String) {
        // Removing a name that is not in the set still writes the unchanged set back.
        saveSet(HashSet(getStoredSet()).apply { remove(packageName) })
    }

}
