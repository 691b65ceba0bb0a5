/*
 * Turns a Server into a VpnProfile, saves it in ProfileStore and reports the result through a
 * Callback. A server without useFile gets a profile built in code from its ip, port and protocol,
 * plus four DNS entries from AppConfig. Any other server gets config text fetched by server id and
 * parsed by ConfigParser. Either way, the server's name, id and country code and the stored
 * package set are set on the profile, and onSuccess follows saveProfile.
 */
package app.handlers

import android.content.Context
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.models.Server
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.helpers.ConfigParser
import config.AppConfig
import vpn.ProfileStore
import vpn.ServerEntry
import vpn.VpnProfile
import api.ApiFactory
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import app.strings.StringDecoder
import app.logging.AppLog

object ProfileFetcher {

    /**
     * A failure on the fetch path calls onError and returns before anything is saved. The in-code
     * path and the steps after it have no catch, so their exceptions propagate to the caller.
     */
    suspend fun getProfile(context: Context, server: Server, callback: Callback) {
        val profile = if (!server.useFile) {
            // Build the profile directly from the server's own fields
            AppLog.logger.debug(StringDecoder.decode(-7461400899631091829L))
            VpnProfile().apply {
                setDefaults()
                tunnelAll = true
                allowLan = true

                username = StringDecoder.decode(-7461401002710306933L)
                password = StringDecoder.decode(-7461401045659979893L)
                configName = StringDecoder.decode(-7461401097199587445L)


                localPort = 0
                StringDecoder.decode(-7461401127264358517L)
                killSwitch = true
                autoReconnect = true
                ipv6 = true

                proxyHost = null
                proxyPort = null

                // The list must hold four entries, because each dns field below reads one of them
                // by index.
                val dnsServersList = listOf(AppConfig.dnsServer1, AppConfig.dnsServer2, AppConfig.dnsServer3, AppConfig.dnsServer4)

                dnsServersList.also {
                    dns1 = StringDecoder.decode(-7461401135854293109L) + it[0]
                    dns2 = StringDecoder.decode(-7461401183098933365L) + it[1]
                    dns3 = StringDecoder.decode(-7461401230343573621L) + it[2]
                    dns4 = StringDecoder.decode(-7461401277588213877L) + it[3]
                }

                servers = arrayOf(
                    ServerEntry().apply {
                        ip = server.ip
                        port = server.port.toString()
                        // Any protocol that does not match the decoded value, ignoring case, is
                        // treated as not TCP.
                        isTcp = server.protocol.equals(StringDecoder.decode(-7461401324832854133L), ignoreCase = true)
                    }
                )
            }
        } else {
            val parsed = try {
                val response = ApiFactory.create(context).fetchConfig(server.id)
                val parser = ConfigParser()
                // A null body throws here and lands in the catch, so it reaches onError just like
                // a network failure.
                val body = response.body()!!
                StringDecoder.decode(-7461400019162796149L)
                // The response string is encoded back to UTF-8 bytes and wrapped in a reader,
                // because parse reads from an InputStreamReader.
                parser.parse(InputStreamReader(ByteArrayInputStream(body.toByteArray(Charsets.UTF_8))))
                parser.toProfile()
            } catch (e: Exception) {
                AppLog.logger.error(e, StringDecoder.decode(-7461400285450768501L))
                // The listener gets a fixed message, while the exception itself goes only to the
                // log.
                callback.onError(StringDecoder.decode(-7461400379940049013L))
                return
            }
            StringDecoder.decode(-7461400474429329525L)
            parsed
        }

        profile.profileName = server.profileName
        profile.id = server.id
        profile.countryCode = server.countryCode

        // Read from Prefs when the profile is built, which is the same set that addPackage and
        // removePackage edit.
        profile.allowedApps = Prefs.getStoredSet()

        ProfileStore.getInstance(context).saveProfile(profile)
        callback.onSuccess()
    }

    interface Callback {
        fun onSuccess()
        fun onError(message: String?)
    }
}
