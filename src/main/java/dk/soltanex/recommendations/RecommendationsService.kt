/*
 * Retrofit interface for the recommendations endpoints. Each endpoint appears twice: as a suspend
 * function returning the Retrofit Response, and as an RxJava Completable or Single.
 */
package dk.soltanex.recommendations

import dk.soltanex.recommendations.model.OptedApiModel
import dk.soltanex.recommendations.model.RecommendationEventApiModel

import io.reactivex.Completable
import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface RecommendationsService {
    @POST("recommendations/event")
    suspend fun event(@Body event: RecommendationEventApiModel): Response<ResponseBody>

    @POST("recommendations/event")
    fun eventRx(@Body event: RecommendationEventApiModel): Completable

    @POST("recommendations/recommend")
    suspend fun recommend(@Body event: RecommendationEventApiModel): Response<ResponseBody>

    @POST("recommendations/recommend")
    fun recommendRx(@Body event: RecommendationEventApiModel): Completable

    @POST("recommendations/opt")
    suspend fun setOptIn(@Body optedApiModel: OptedApiModel): Response<ResponseBody>

    @POST("recommendations/opt")
    fun setOptInRx(@Body optedApiModel: OptedApiModel): Completable

    /**
     * Shares its path with setOptIn: the POST writes the opt-in state and the GET reads it back.
     */
    @GET("recommendations/opt")
    suspend fun isOptedIn(): Response<OptedApiModel>

    @GET("recommendations/opt")
    fun isOptedInRx(): Single<OptedApiModel>
}
