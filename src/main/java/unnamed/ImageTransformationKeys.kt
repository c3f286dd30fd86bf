package unnamed

import android.net.Uri
import dk.soltanex.image.domain.ImageRequest

/**
 * The parameters the image service scales by: the image's URL, then the size (when known) and the
 * quality.
 */
fun ImageRequest.transformationKeys(size: ImageTransformation.Size?): Map<String, String> {
    val keys = linkedMapOf("url" to requiredUrl)
    when (size) {
        is ImageTransformation.Size.Width -> keys["width"] = size.width.toString()
        is ImageTransformation.Size.Dimensions -> {
            keys["width"] = size.width.toString()
            keys["height"] = size.height.toString()
        }
        null -> Unit
    }
    transform?.let {
        if (it.cornerRadius > 0) keys["radius"] = it.cornerRadius.toString()
        if (it.crop) keys["crop"] = "true"
    }
    keys["quality"] = quality.value.toString()
    return keys
}

/** Builds the address to load from the keys: the URL with the other keys as its query. */
class CacheKeyBuilder {
    fun build(keys: Map<String, String>): String {
        val builder = Uri.parse(keys.getValue("url")).buildUpon()
        keys.filterKeys { it != "url" }.forEach { (key, value) -> builder.appendQueryParameter(key, value) }
        return builder.build().toString()
    }
}
