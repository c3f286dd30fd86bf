/*
 * Holds the values passed to the homescreen through an intent, with defaults for the optional
 * ones.
 */
package dk.torletro.ott.leanback.util

import dk.soltanex.torletro.tv.domain.model.odp.OutputType

data class HomescreenIntentExtraData(
    val id: String,
    val outputType: OutputType,
    val showSynopsis: Boolean = false,
    val lastPlaybackPosition: Long? = null,
    val isRental: Boolean = false
)
