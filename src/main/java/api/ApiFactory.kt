package api

import android.content.Context
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.models.Server
import config.AppConfig
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path

/** The app's API client, on the base URL from AppConfig. */
object ApiFactory {

    @JvmStatic
    fun create(context: Context): Api = Retrofit.Builder()
        .baseUrl(AppConfig.FIRST_VALUE)
        // Scalars first, so String bodies (config text) are not read as JSON.
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(Api::class.java)

    interface Api {
        @GET("servers")
        suspend fun getServers(): Response<List<Server>>

        /** OpenVPN config text of the server. */
        @GET("config/{id}")
        suspend fun fetchConfig(@Path("id") id: Int): Response<String>
    }
}
