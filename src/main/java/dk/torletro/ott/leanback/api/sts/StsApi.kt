package dk.torletro.ott.leanback.api.sts

import android.content.Context
import androidx.core.content.ContextCompat
import dk.torletro.ott.leanback.api.sts.interceptor.StsAuthInterceptor
import dk.torletro.ott.leanback.api.sts.interceptor.StsErrorInterceptor
import dk.torletro.ott.leanback.api.sts.interceptor.StsServerTimeInterceptor
import dk.torletro.ott.leanback.api.sts.model.StsToken
import dk.torletro.ott.leanback.core.app.LeanbackApplication
import dk.torletro.ott.leanback.login.LoginManager
import java.io.IOException
import retrofit2.Callback
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The legacy STS client: signs in with username and password and refreshes the stored token. The
 * Date header of every STS reply sets the server time that token expiry is measured against.
 */
class StsApi private constructor(context: Context) {

    private val stsService: StsService

    init {
        val client = LeanbackApplication.getBaseOkHttpClientBuilder()
            .addInterceptor(StsAuthInterceptor())
            .addInterceptor(StsServerTimeInterceptor())
            .addInterceptor(StsErrorInterceptor(context))
            .build()
        stsService = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            // The sign-in's answer (a toast, the next screen) comes on the main thread, as Retrofit
            // does by itself only where it finds the Dalvik VM (not on the JVM of the Robolectric host).
            .callbackExecutor(ContextCompat.getMainExecutor(context))
            .build()
            .create(StsService::class.java)
    }

    fun getAccessToken(username: String, password: String, callback: Callback<StsToken>) {
        stsService.getAccessToken(StsService.GRANT_TYPE_PASSWORD, username, password).enqueue(callback)
    }

    /**
     * Blocking: exchanges the stored refresh token for a new token and stores it. False when there
     * is no stored token or the exchange fails.
     */
    fun refreshAccessToken(context: Context): Boolean {
        val stsToken = LoginManager.getStsToken(context) ?: return false
        return try {
            val response = stsService.refreshAccessToken(StsService.GRANT_TYPE_REFRESH_TOKEN, stsToken.refreshToken).execute()
            val newToken = response.body()
            if (response.isSuccessful && newToken != null) {
                LoginManager.setToken(context, newToken)
                true
            } else {
                false
            }
        } catch (e: IOException) {
            false
        }
    }

    companion object {
        private const val BASE_URL = "https://login.provider.example/"

        @Volatile
        private var instance: StsApi? = null

        /** Server time minus device time, in ms; 0 until an STS reply has been seen. */
        @Volatile
        private var serverTimeOffset = 0L

        @JvmStatic
        fun getInstance(context: Context): StsApi =
            instance ?: synchronized(this) {
                instance ?: StsApi(context.applicationContext ?: context).also { instance = it }
            }

        @JvmStatic
        fun calculateNowMillis(): Long = System.currentTimeMillis() + serverTimeOffset

        @JvmStatic
        fun setServerTime(serverTime: Long) {
            serverTimeOffset = serverTime - System.currentTimeMillis()
        }
    }
}
