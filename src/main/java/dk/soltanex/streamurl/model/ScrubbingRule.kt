/*
 * Lists the scrubbing rules, each holding its wire string in rule; Gson maps the same strings to
 * these constants.
 */
package dk.soltanex.streamurl.model

import com.google.gson.annotations.SerializedName

enum class ScrubbingRule(val rule: String) {
    @SerializedName("full")
    FULL("full"),
    @SerializedName("none")
    NONE("none"),
    @SerializedName("after600")
    AFTER_600("after600"),
    @SerializedName("highestbookmark")
    HIGHESTBOOKMARK("highestbookmark");

    companion object
}
