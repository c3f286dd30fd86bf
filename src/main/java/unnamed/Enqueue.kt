package unnamed

import dk.soltanex.image.domain.ImageRequest

/** Loads the request into this target with the app's image loader. */
fun CustomTarget.enqueue(request: ImageRequest) {
    ImageLoaderHolder.instance.setRequest(this, request)
}
