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

    /** The app's loader (set on ImageLoaderHolder at start) and short forms for showing images. */
    companion object {
        val instance: ImageLoader
            get() = ImageLoaderHolder.imageLoader

        fun load(target: ImageView, request: ImageRequest) = instance.display(target, request)

        fun load(target: ImageView, source: String) = instance.display(target, ImageRequest(source))

        fun loadImage(target: ImageView, source: String) = load(target, source)
    }
}
