/*
 * Each method wraps a URL and quality in an ImageRequest, or takes one whole, and hands it with
 * the view to display on the loader that ImageLoaderHolder holds, so ImageLoaderHolder.imageLoader
 * must be set before any call.
 */
package unnamed

import android.widget.ImageView
import dk.soltanex.image.domain.ImageRequest

/** Short forms of the app's image loader for image views. */
object ImageViewLoader {
    @JvmStatic
    fun loadUrl(imageView: ImageView, url: String, quality: ImageRequest.Quality) =
        ImageLoader.instance.display(imageView, ImageRequest(url, quality = quality))

    @JvmStatic
    fun loadRequest(imageView: ImageView, request: ImageRequest) = ImageLoader.instance.display(imageView, request)

    /**
     * url may be null here, and the request keeps ImageRequest's default quality.
     */
    @JvmStatic
    fun loadWithoutCache(imageView: ImageView, url: String?) = ImageLoader.instance.display(imageView, ImageRequest(url))
}
