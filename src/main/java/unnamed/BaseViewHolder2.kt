package unnamed

import android.content.Context
import dk.torletro.androidtv.main.ui.banner.viewholder.BannerLayout

/**
 * A banner of the stack: its layout, filled from a BannerDataModel, and who hears its dismiss.
 */
abstract class BaseViewHolder2(context: Context) {
    abstract val bannerLayout: BannerLayout

    var onDismissClicked: ((BannerDataModel) -> Unit)? = null

    abstract fun bind(dataModel: BannerDataModel)
}
