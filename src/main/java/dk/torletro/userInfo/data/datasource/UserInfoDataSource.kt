package dk.torletro.userInfo.data.datasource

import dk.torletro.userInfo.data.network.UserInfoService
import dk.torletro.userInfo.model.UserInfo
import retrofit2.Response

class UserInfoDataSource(private val service: UserInfoService) {

    // Returns the body of a successful response, otherwise throws with the error body or status message.
    private fun <T> Response<T>.unwrapResponse(): T {
        if (isSuccessful) {
            // A successful response with an empty body still fails, so callers never receive null.
            return checkNotNull(body()) { "Response body is null!" }
        }
        throw IllegalStateException(errorBody()?.string()?.takeIf { it.isNotEmpty() } ?: message() ?: "Unknown Error!")
    }

    suspend fun getUserData(): Result<UserInfo> {
        // Any exception, including network errors and those from unwrapResponse, becomes a
        // Result.failure instead of propagating.
        return runCatching {
            service.getUserInfo().unwrapResponse()
        }
    }
}
