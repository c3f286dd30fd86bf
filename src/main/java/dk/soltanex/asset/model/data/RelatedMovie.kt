/*
 * Entry of MovieAsset.relatedContent; Serializable so the containing asset serializes whole.
 */
package dk.soltanex.asset.model.data

import java.io.Serializable

data class RelatedMovie(
    val id: String,
    val title: String,
    val subTitle: String,
    val duration: Int,
    val badge: String?,
    val imageUrl: String?,
    val ageLimit: String?,
    val description: String?,
) : Serializable
