package unnamed

import dk.soltanex.torletro.tv.domain.model.odp.OutputType
import dk.soltanex.torletro.tv.domain.model.odp.Request

/**
 * Where the sidebar's items and the login banner lead (MainScreenController's router,
 * ActivityNavigator). The request-based pages answer whether they opened.
 */
interface NavigationRouter {
    fun openInHomeActivationScreen()

    fun openSettings()

    fun openChannelShop()

    fun openChannelShopScreen(enabled: Boolean)

    fun openChannelOrdering()

    fun openContinueWatching(request: Request?): Boolean

    fun openFavorites(stitchedAssetLinkRequest: Request?): Boolean

    fun openRowDetails(request: Request?): Boolean

    fun openMyAccount()

    fun openPlayerScreen(contentId: String, outputType: OutputType)

    fun openSoundSettings()

    fun openSpeedTest()

    fun openHelpAndSupport()

    fun openForcedLogoutScreen()

    // The login banner's action: leads to sign-in.
    fun openLoginScreen()
}
