/*
 * Gson model of a from/to scrubbing window plus a rule. StreamUrlApiClient reads only the rule.
 */
package dk.soltanex.streamurl.api.data

import com.google.gson.annotations.SerializedName
import dk.soltanex.streamurl.model.ScrubbingRule

data class ScrubbingApiModel(
    @SerializedName("from") val from: Int,
    @SerializedName("to") val to: Int,
    @SerializedName("rule") val rule: ScrubbingRule
)
