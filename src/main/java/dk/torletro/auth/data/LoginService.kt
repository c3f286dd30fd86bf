package dk.torletro.auth.data

import dk.torletro.auth.data.model.TokenResponseModel
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The auth server's OAuth endpoints.
 */
interface LoginService {

    @FormUrlEncoded
    @POST("as/token.oauth2")
    suspend fun refreshToken(
        @Field("grant_type") grantType: String,
        @Field("refresh_token") refreshToken: String?
    ): Response<TokenResponseModel>
}
