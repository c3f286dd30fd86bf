/*
 * Holds tips data with a single item list and derives a full image URL from it.
 */
package dk.torletro.androidtv.tips.domain

import androidx.annotation.Keep
import unnamed.DefinitionBinder

@Keep
data class TipsDataModel(
    val imageBaseUrl: String,
    val title: String,
    val id: String,
    val description: String,
    val iconUrl: String,
    val items: List<TipItem>
) {

    /**
     * Computed again on each read from imageBaseUrl and iconUrl, so it is never stored.
     */
    val imageUrl: String
        get() = DefinitionBinder.concat(imageBaseUrl, iconUrl)
}
