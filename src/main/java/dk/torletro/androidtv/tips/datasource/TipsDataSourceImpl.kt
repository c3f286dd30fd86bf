/*
 * Fetches tip collections over HTTP and turns each Retrofit response into a Kotlin Result. Both
 * public methods ask the service for a fixed file name and share one conversion. Callers get
 * either the parsed Tips or a failure carrying a message, and nothing is kept between calls.
 */
package dk.torletro.androidtv.tips.datasource

import dk.torletro.androidtv.tips.domain.Tips
import retrofit2.Response

class TipsDataSourceImpl(private val tipsService: TipsService) {

    suspend fun getNavigationTips(): Result<Tips> {
        val requestResult = tipsService.getTips(NAVIGATION_TIPS_FILE_NAME)
        return requestResult.toResult()
    }

    suspend fun getTips(): Result<Tips> {
        val requestResult = tipsService.getTips(TIPS_FILE_NAME)
        return requestResult.toResult()
    }

    // On failure the message is taken from the error body, then the status message, then a generic text.
    private fun Response<Tips>.toResult(): Result<Tips> =
        if (isSuccessful) {
            val tips: Tips? = body()
            // A successful response with no body still counts as a failure.
            if (tips != null) Result.success(tips)
            else Result.failure(Exception("Body is null"))
        } else {
            val errorMessage = errorBody()?.string()
                    ?.takeIf { it.isNotEmpty() }
                    ?: message()
                    ?: "Unknown Error!"
            Result.failure(Exception(errorMessage))
        }

    companion object {
        private const val TIPS_FILE_NAME = "tips-tricks.json"
        private const val NAVIGATION_TIPS_FILE_NAME = "tips-tricks-navigation.json"
    }
}
