package dk.torletro.ott.leanback.api.sts;

import dk.torletro.ott.leanback.api.sts.model.StsToken;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit interface for the OAuth token endpoint. Both calls post form fields to the same path
 * and differ by grant_type.
 */
public interface StsService {

    /**
     * grant_type values. Pass the one that matches the method being called.
     */
    String GRANT_TYPE_PASSWORD = "password";
    String GRANT_TYPE_REFRESH_TOKEN = "refresh_token";

    /**
     * @param grantType Should be GRANT_TYPE_PASSWORD
     * @param username Username or e-mail address
     * @param password Password
     * @return StsToken
     */
    @FormUrlEncoded
    @POST("/oauth/token")
    Call<StsToken> getAccessToken(@Field("grant_type") String grantType,
                                  @Field("username") String username,
                                  @Field("password") String password);

    /**
     * @param grantType Should be GRANT_TYPE_REFRESH_TOKEN
     * @param refreshToken The refresh token
     * @return StsToken
     */
    @FormUrlEncoded
    @POST("/oauth/token")
    Call<StsToken> refreshAccessToken(@Field("grant_type") String grantType,
                                      @Field("refresh_token") String refreshToken);

}
