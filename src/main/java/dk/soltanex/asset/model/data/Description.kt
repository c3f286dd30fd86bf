package dk.soltanex.asset.model.data

import java.io.Serializable

/**
 * The short, medium and long summaries of an asset.
 */
data class Description(
    val shortText: String?,
    val text: String?,
    val longText: String?,
) : Serializable
