package unnamed

import dk.torletro.androidtv.support.contract.LauncherToSupportInfoDataModel

/**
 * What the launcher tells the set-top box's support app about the user, the device and the app
 * (LauncherContentProvider answers the support app's query with it).
 */
interface LauncherSupportInfoRepository {
    suspend fun getSupportInfoData(): LauncherToSupportInfoDataModel
}
