package unnamed

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.imageview.ShapeableImageView
import dk.torletro.androidtv.main.ui.banner.viewholder.BannerLayout

/** The views of view_epg_banner that MediaBannerViewHolder fills; skipButton is btnNext. */
class BannerBindings(
    val root: BannerLayout,
    val btnPlayPause: AppCompatButton,
    val imagePlayback: View,
    val imageBackground: View,
    val imagePromoLogo: ShapeableImageView,
    val imageTvChannelLogo: AppCompatImageView,
    val textTitle: AppCompatTextView,
    val skipButton: AppCompatButton,
    val btnPrevious: AppCompatButton,
    val textBroadcastTime: AppCompatTextView,
)
