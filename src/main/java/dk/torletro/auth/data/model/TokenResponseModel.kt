package dk.torletro.auth.data.model

import com.google.gson.annotations.SerializedName

// Response model for a token request
data class TokenResponseModel(
    // access token
    @SerializedName("access_token") val accessToken: String,
    // refresh token, may be missing
    @SerializedName("refresh_token") val refreshToken: String?,
    // type of the [accessToken]
    @SerializedName("token_type") val tokenType: String,
    // how long the [accessToken] is expected to live
    @SerializedName("expires_in") val expiresIn: Int
)
