package unnamed

import dk.torletro.androidtv.main.ui.banner.BannerStackView
import dk.torletro.androidtv.main.ui.banner.viewholder.BannerLayout

/**
 * The second half of a banner swap: adds the new banner once the old one has faded, and hands it
 * the focus the stack held.
 */
class PendingBannerSwap(
    private val stackView: BannerStackView,
    private val banner: BannerLayout,
    private val hasFocus: Boolean,
) : Runnable {
    override fun run() {
        stackView.addView(banner)
        if (hasFocus) {
            banner.requestFocus()
            stackView.isFocusable = false
        }
    }
}
