/*
 * Serializable IMDb data carried by movie and series assets.
 */
package dk.soltanex.asset.model.data

import java.io.Serializable

data class IMDB(
    val max: Int,
    val id: String,
    val rating: Double,
    val url: String?,
    val votes: Int,
) : Serializable
