/*
 * Supplies the token, login state, cached user info and feature flags; fetchUserInfo loads user
 * info as a Result.
 */
package unnamed

import dk.torletro.userInfo.model.UserInfo
import kotlin.Result

interface UserInfoProvider {
    fun getToken(): String
    fun getUserInfo(): UserInfo?
    fun isLoggedIn(): Boolean
    fun isEnabled(featureId: Int): Boolean?
    suspend fun fetchUserInfo(): Result<UserInfo>
}
