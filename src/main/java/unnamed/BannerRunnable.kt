/*
 * Opens the login screen through the banner's navigation router when it runs.
 */
package unnamed

import dk.torletro.androidtv.main.ui.banner.BannerViewManager

class BannerRunnable(
    private val banner: BannerViewManager,
) : Runnable {

    override fun run() {
        banner.navigationRouter.openLoginScreen()
    }
}
