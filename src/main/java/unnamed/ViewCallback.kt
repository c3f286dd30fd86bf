package unnamed

import android.widget.ImageView
import dk.soltanex.image.domain.ImageRequest

/**
 * Shows a request whose size was left open, once its view is laid out: the view's size becomes
 * the size asked for.
 */
class ViewCallback(
    private val request: ImageRequest,
    private val imageView: ImageView,
    private val imageLoader: ImageLoader,
) : Runnable {
    override fun run() {
        val size = ImageTransformation.Size.Dimensions(imageView.width, imageView.height)
        val transform = (request.transform ?: ImageTransformation()).copy(size = size)
        imageLoader.display(imageView, request.copy(transform = transform))
    }
}
