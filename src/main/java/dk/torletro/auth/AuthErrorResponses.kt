package dk.torletro.auth

import com.google.gson.annotations.SerializedName

object AuthErrorResponses {

    // Parsed error body of an auth response
    data class AuthErrorResponseModel(
        @SerializedName("error") val error: String?,
        @SerializedName("errorcode") val errorCode: Int?
    )
}
