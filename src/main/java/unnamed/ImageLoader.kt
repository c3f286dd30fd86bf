package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import dk.soltanex.image.domain.ImageRequest

/** The app's image loader: shows image requests in views or hands the bitmaps to targets. */
interface ImageLoader {
    fun loadBitmap(context: Context, url: String): Bitmap?

    fun cancel(imageView: ImageView)

    fun cancel(target: CustomTarget)

    fun setRequest(target: CustomTarget, request: ImageRequest)

    fun display(imageView: ImageView, request: ImageRequest)
}
