/*
 * Wraps the list of shortcuts found under the JSON key "shortcuts".
 */
package dk.torletro.navigation.api.model

import com.google.gson.annotations.SerializedName

data class Shortcuts(
    @SerializedName("shortcuts") val shortcuts: List<Shortcut>
)
