package vpn

import android.content.Context
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/** Saved profiles, one file per profile id in the app's files folder. */
class ProfileStore private constructor(private val context: Context) {
    private val dir = File(context.filesDir, "profiles")

    @Synchronized
    fun saveProfile(profile: VpnProfile) {
        dir.mkdirs()
        ObjectOutputStream(File(dir, "${profile.id}.vp").outputStream()).use { it.writeObject(profile) }
    }

    /** The saved profile of the id, or null when none was saved. */
    @Synchronized
    fun get(id: Int): VpnProfile? {
        val file = File(dir, "$id.vp")
        if (!file.exists()) return null
        return ObjectInputStream(file.inputStream()).use { it.readObject() as VpnProfile }
    }

    companion object {
        @Volatile
        private var instance: ProfileStore? = null

        @JvmStatic
        fun getInstance(context: Context): ProfileStore =
            synchronized(this) {
                instance?.takeIf { it.context === context.applicationContext }
                    ?: ProfileStore(context.applicationContext).also { instance = it }
            }
    }
}
