/*
 * Lists the scrubbing rules a payload can name, and Gson maps each constant from its lower-case
 * JSON string.
 */
package dk.torletro.ott.leanback.api.odp.model

import com.google.gson.annotations.SerializedName

enum class ScrubbingRule(private val rule: String) {
    @SerializedName("full")
    FULL("full"),

    @SerializedName("none")
    NONE("none"),

    @SerializedName("after600")
    AFTER_600("after600"),

    @SerializedName("highestbookmark")
    HIGHESTBOOKMARK("highestbookmark")
}
