/*
 * Serves user info from a storage cache under one key and refreshes it from the data source. Only
 * fetchUserInfo touches the network, on the IO dispatcher, caching successes; the getters read the
 * cache and fall back to null, empty or false when it holds nothing.
 */
package dk.torletro.userInfo.domain

import dk.torletro.userInfo.data.datasource.UserInfoDataSource
import dk.torletro.userInfo.model.UserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import unnamed.Storage
import unnamed.UserInfoProvider

class UserInfoRepositoryImpl(private val storage: Storage, private val dataSource: UserInfoDataSource) : UserInfoProvider {

    private val userInfoFlow = MutableStateFlow<UserInfo?>(null)

    override fun getToken(): String = getUserInfo()?.userName ?: ""

    override fun getUserInfo(): UserInfo? = storage.get(UserInfo::class.java, USER_INFO)

    override fun isLoggedIn(): Boolean = getUserInfo()?.hasNpvr() ?: false

    /**
     * Null means either no cached user or no channel with that id.
     */
    override fun isEnabled(channelId: Int): Boolean? {
        return getUserInfo()?.allowedChannels?.firstOrNull { it.id == channelId }?.isStreamable
    }

    override suspend fun fetchUserInfo(): Result<UserInfo> {
        return withContext(Dispatchers.IO) {
            // Failures pass through unchanged and leave the cache as it was.
            dataSource.getUserData().onSuccess {
                // The cache is written before the flow emits, so collectors reading
                // getUserInfo see the new value.
                storage.put(USER_INFO, it)
                userInfoFlow.value = it
            }
        }
    }

    private companion object {
        const val USER_INFO = "USER_INFO"
    }
}
