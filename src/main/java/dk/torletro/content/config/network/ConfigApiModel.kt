/*
 * Holds the configuration response: start page id, optional geo data, navigation sections and UI
 * element flags.
 */
package dk.torletro.content.config.network

import androidx.annotation.Keep
import dk.torletro.content.models.section.network.SectionApiModel

@Keep
data class ConfigApiModel(
    val startpageguid: String,
    val geo: GeoLocation? = null,
    val navigation: List<SectionApiModel>,
    val uielements: UiElementsApiModel,
)
