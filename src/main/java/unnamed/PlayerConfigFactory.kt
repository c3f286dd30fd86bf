/*
 * Builds the media player's load control, HTTP data source factory and track selector from the app
 * context. The package name picks the user agent and decides whether phone resolution limits
 * apply. The load control is built once and cached in a field, while each call to the other two
 * builds new objects.
 */
package unnamed

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import androidx.media3.common.util.Util
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.drm.FrameworkMediaDrm
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import dk.soltanex.epg.api.torletro.R
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

class PlayerConfigFactory(
    @JvmField val context: Context,
    @JvmField val deviceTypeProvider: CatalogRepository,
    @JvmField val featureProvider: FeatureStore
) {
    /**
     * Filled by the first getLoadControl call and returned unchanged on later calls.
     */
    @JvmField
    var loadControl: DefaultLoadControl? = null
    @JvmField
    var mediaDrm: FrameworkMediaDrm? = null

    fun getLoadControl(): DefaultLoadControl {
        if (loadControl == null) {
            // Time thresholds take priority over byte limits. The durations are the min and max
            // from constants, then 1000 ms buffered before playback starts and 5000 ms before it
            // resumes after a rebuffer.
            loadControl = DefaultLoadControl.Builder()
                .setPrioritizeTimeOverSizeThresholds(true)
                .setBufferDurationsMs(MIN_BUFFER_MS, MAX_BUFFER_MS, 1000, 5000)
                .build()
        }
        // The field was set just above when it was null, so this only restates non-null for the
        // compiler.
        return requireNotNull(loadControl)
    }

    fun createHttpDataSourceFactory(): OkHttpDataSource.Factory {
        // Packages whose name contains mobile use the name android, all others android-tv.
        // Util.getUserAgent combines that name with app and platform details.
        val userAgent = if (context.packageName.contains("mobile")) "android" else "android-tv"

        val builder = OkHttpClient.Builder()
        // Connecting and reading each time out after 10 seconds, and OkHttp retries failed
        // connections.
        builder.connectTimeout(10L, TimeUnit.SECONDS)
        builder.readTimeout(10L, TimeUnit.SECONDS)
        builder.retryOnConnectionFailure(true)

        // A fresh OkHttpClient is built on every call, so factories do not share a client.
        return OkHttpDataSource.Factory(builder.build())
            .setUserAgent(Util.getUserAgent(context, userAgent))
    }

    /**
     * Uses adaptive selection, and only a mobile package running on a phone-class device gets a
     * size cap.
     */
    fun createTrackSelector(): DefaultTrackSelector {
        val trackSelectionFactory = AdaptiveTrackSelection.Factory()
        val trackSelector = DefaultTrackSelector(context, trackSelectionFactory)

        if (context.packageName.contains("mobile")) {
            // Phones are capped at 960 by 540 pixels, while tablets and TV classes keep the
            // default limits.
            if (getDeviceClass() == DeviceClass.Mobile.Phone) {
                // for phone playback, we need to reduce resolution.
                trackSelector.setParameters(
                    trackSelector.buildUponParameters()
                        .setMaxVideoSize(960, 540)
                )
            }
        }

        return trackSelector
    }

    /**
     * TV classes need both a TV package name and the system reporting television UI mode;
     * otherwise the isTablet resource decides.
     */
    private fun getDeviceClass(): DeviceClass {
        // Both TV conditions must hold, e.g. a leanback package on a device not in television mode
        // falls through to the tablet check.
        val deviceClass =
            when {
                (context.packageName.contains("leanback") || context.packageName.contains("androidtv")) &&
                    (context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType ==
                    Configuration.UI_MODE_TYPE_TELEVISION ->
                    // TV or Android box.
                    when {
                        // The exact MODEL and PRODUCT matches are tried before the AFT prefix, and
                        // the first match wins.
                        Build.MODEL == "Examplevision Streamer" -> DeviceClass.Tv.Streamer
                        Build.PRODUCT == "Examplevision_diw3918vsb" -> DeviceClass.Tv.Diw3918
                        Build.MODEL.startsWith("AFT") -> DeviceClass.Tv.AftModel
                        else -> DeviceClass.Tv.Other
                    }

                // isTablet is a boolean resource, so its value can vary with resource qualifiers
                // for the device configuration.
                context.resources.getBoolean(R.bool.isTablet) -> DeviceClass.Mobile.Tablet // Tablet
                else -> DeviceClass.Mobile.Phone // Phone
            }
        return deviceClass
    }
}
