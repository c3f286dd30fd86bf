package unnamed

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import dk.soltanex.epg.api.torletro.R

/**
 * TV classes need both a TV package name and the system reporting television UI mode; otherwise
 * the isTablet resource decides between tablet and phone.
 */
class DeviceCatalogRepository(private val context: Context) : CatalogRepository {

    override fun getDeviceClass(): DeviceClass =
        when {
            (context.packageName.contains("leanback") || context.packageName.contains("androidtv")) &&
                (context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType ==
                Configuration.UI_MODE_TYPE_TELEVISION ->
                when {
                    Build.MODEL == "Examplevision Streamer" -> DeviceClass.Tv.Streamer
                    Build.PRODUCT == "Examplevision_diw3918vsb" -> DeviceClass.Tv.Diw3918
                    Build.MODEL.startsWith("AFT") -> DeviceClass.Tv.AftModel
                    else -> DeviceClass.Tv.Other
                }

            context.resources.getBoolean(R.bool.isTablet) -> DeviceClass.Mobile.Tablet
            else -> DeviceClass.Mobile.Phone
        }
}
