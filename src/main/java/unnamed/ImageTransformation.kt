package unnamed

/**
 * How the image service should shape an image: rounded corners, crop, and the size to scale to.
 * Without a size the size comes from the view the image is shown in, once it is laid out.
 */
data class ImageTransformation(
    val cornerRadius: Int = 0,
    val crop: Boolean = false,
    val size: Size? = null,
) {
    /** The size to ask for; null until known. */
    val config: Size?
        get() = size

    sealed class Size {
        data class Width(val width: Int) : Size()

        data class Dimensions(val width: Int, val height: Int) : Size()
    }
}
