package dk.torletro.auth.data.model

import com.google.gson.annotations.SerializedName

// Model with the user and device codes returned when logging in
data class VerificationCodeResponseModel(
    // the code that is visible to the user
    @SerializedName("user_code") val userCode: String,
    // the code that is held on the client to reference the login flow
    @SerializedName("device_code") val deviceCode: String,
    // the URL for the user to visit to provide their [userCode]
    @SerializedName("verification_uri") val verificationUri: String,
    @SerializedName("verification_uri_complete") val verificationUriComplete: String,
    // at what interval should the client be requesting the token
    @SerializedName("interval") val interval: Int,
    // how long does the client have to continue requesting
    @SerializedName("expires_in") val expiresIn: Int
)
