/*
 * Declares the OAuth calls for Retrofit; as suspend functions returning Response, non-2xx replies
 * come back as responses for the caller to check.
 */
package dk.torletro.auth.data

import dk.torletro.auth.data.model.TokenResponseModel
import dk.torletro.auth.data.model.VerificationCodeResponseModel
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The auth server's OAuth endpoints.
 */
interface LoginService {

    /**
     * Three calls share the token endpoint and differ by grant_type and their form fields.
     */
    @FormUrlEncoded
    @POST("as/token.oauth2")
    suspend fun refreshToken(
        @Field("grant_type") grantType: String,
        @Field("refresh_token") refreshToken: String?
    ): Response<TokenResponseModel>

    /**
     * Starts the device flow and sends no form body.
     */
    @POST("as/device_authz.oauth2")
    suspend fun getVerificationCode(): Response<VerificationCodeResponseModel>

    /**
     * Asks for tokens with the device code from getVerificationCode.
     */
    @FormUrlEncoded
    @POST("as/token.oauth2")
    suspend fun pollAuthentication(
        @Field("grant_type") grantType: String,
        @Field("device_code") deviceCode: String
    ): Response<TokenResponseModel>

    /**
     * Trades an authorization code and its PKCE code_verifier for tokens.
     */
    @FormUrlEncoded
    @POST("as/token.oauth2")
    suspend fun exchangeAuthorizationCode(
        @Field("grant_type") grantType: String,
        @Field("code") code: String,
        @Field("code_verifier") codeVerifier: String
    ): Response<TokenResponseModel>
}
