package unnamed

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

/**
 * What this device and build allow. isEnabled is true on the operator's own streamer, where the
 * set-top-box features (remote control unit, launcher notifications, support and upgrade
 * broadcasts) are switched on.
 */
interface FeatureFlags {
    val isEnabled: Boolean

    /** True while the active network can reach the internet. */
    val isConnected: Boolean

    val searchResultCarousel: Boolean

    fun isStreamer(): Boolean

    fun isTv(): Boolean

    fun isLauncherEnabled(): Boolean

    fun isSettingsEnabled(): Boolean

    fun isWatchNextSupported(): Boolean

    fun supportsSystemNotifications(): Boolean
}

class DeviceFeatureFlags(private val context: Context) : FeatureFlags {

    override val isEnabled: Boolean
        get() = isStreamer()

    override val isConnected: Boolean
        get() {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        }

    override val searchResultCarousel: Boolean
        get() = isStreamer()

    override fun isStreamer(): Boolean = Build.MODEL == STREAMER_MODEL

    override fun isTv(): Boolean =
        (context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType ==
            Configuration.UI_MODE_TYPE_TELEVISION

    override fun isLauncherEnabled(): Boolean = isStreamer()

    override fun isSettingsEnabled(): Boolean = isStreamer()

    // The Watch Next row of the TV provider exists from Android 8.0.
    override fun isWatchNextSupported(): Boolean =
        isTv() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    override fun supportsSystemNotifications(): Boolean = isStreamer()

    companion object {
        const val STREAMER_MODEL = "Examplevision Streamer"
    }
}
