/*
 * Declares one Retrofit suspend GET call returning the raw user info response, status included.
 */
package dk.torletro.userInfo.data.network

import dk.torletro.userInfo.model.UserInfo
import retrofit2.Response
import retrofit2.http.GET

interface UserInfoService {
    @GET("/rest/users/user?format=json&flavour=torletro&tlsrdy=1")
    suspend fun getUserInfo(): Response<UserInfo>
}
