package unnamed

import android.graphics.Bitmap
import dk.torletro.androidtv.main.ui.banner.model.BannerSource

/**
 * One banner of the stack above the content, made from a TV notification
 * (NotificationFilterCollector). The rank orders the stack; contentKey is the notification's key.
 */
data class BannerDataModel(
    val source: BannerSource,
    val rank: Int,
    val contentKey: String,
    val title: String,
    val message: String,
    val icon: Bitmap?,
    val image: Bitmap?,
    val dismissible: Boolean,
    val buttonText: String,
    val buttonAction: Runnable?,
    val dismissAction: Runnable,
)
