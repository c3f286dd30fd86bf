/*
 * Serializable holder for a nullable dash string; null means no value is present.
 */
package dk.soltanex.asset.model.data

import java.io.Serializable

data class StreamInfo(
    val dash: String?,
) : Serializable
