package unnamed

import dk.soltanex.torletro.tv.domain.model.odp.OutputType
import dk.soltanex.torletro.tv.domain.model.odp.Request

/**
 * Where the sidebar's items and the login banner lead (MainScreenController's router). The three
 * request-based pages answer whether they opened.
 */
interface NavigationRouter {
    fun navigateHome()

    fun openAndroidSettings()

    fun openChannelShop(hasAccess: Boolean)

    fun openChannelSorting()

    fun openContinueWatching(request: Request?): Boolean

    fun openFavorites(request: Request?): Boolean

    fun openRecordings(request: Request?): Boolean

    fun openMyAccount()

    fun openNoAccessChannelShop()

    fun openRentalMovie(contentId: String, outputType: OutputType)

    fun openSoundSettings()

    fun openSpeedTest()

    fun openTips()

    fun forceLogout()

    // The login banner's action: leads to sign-in.
    fun execute()
}
