package dk.soltanex.asset.model.data

import java.io.Serializable

/**
 * url is the cover; preferredUrl the backdrop, used first where a wide image is wanted.
 */
data class Image(
    val url: String?,
    val preferredUrl: String?,
) : Serializable
