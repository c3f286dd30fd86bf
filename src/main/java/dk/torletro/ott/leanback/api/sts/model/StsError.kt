package dk.torletro.ott.leanback.api.sts.model

import com.google.gson.annotations.SerializedName

/**
 * Gson model of an STS error reply, e.g. {"error": "invalid_grant"}.
 */
data class StsError(
    @SerializedName("error")
    val error: String? = null
)
