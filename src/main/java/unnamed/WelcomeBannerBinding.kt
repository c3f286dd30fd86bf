/*
 * Holds the welcome banner's root BannerLayout with its button, description and title views, and
 * returns that root from ViewBinding's getRoot.
 */
package unnamed

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import dk.torletro.androidtv.main.ui.banner.viewholder.BannerLayout

/**
 * View binding of view_banner_welcome; WelcomeBannerHolder looks the views up itself.
 */
class WelcomeBannerBinding(
    private val rootView: BannerLayout,
    val button: AppCompatButton,
    val description: AppCompatTextView,
    val title: AppCompatTextView,
) : ViewBinding {

    override fun getRoot(): BannerLayout = rootView
}
