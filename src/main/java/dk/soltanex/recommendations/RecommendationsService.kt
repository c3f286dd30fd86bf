package dk.soltanex.recommendations

import dk.soltanex.recommendations.model.OptedApiModel
import dk.soltanex.recommendations.model.RecommendationEventApiModel

import okhttp3.p

import unnamed.ApiResponse
import unnamed.CompletableResult
import unnamed.ObservableValue
import unnamed.bi1
import unnamed.t63
import unnamed.yo

interface RecommendationsService {
    /**
     * Each suspend function and its Rx counterpart share the same path and body type.
     */
    @t63("recommendations/event")
    suspend fun event(@yo event: RecommendationEventApiModel): ApiResponse<p>

    @t63("recommendations/event")
    fun eventRx(@yo event: RecommendationEventApiModel): CompletableResult

    @t63("recommendations/recommend")
    suspend fun recommend(@yo event: RecommendationEventApiModel): ApiResponse<p>

    @t63("recommendations/recommend")
    fun recommendRx(@yo event: RecommendationEventApiModel): CompletableResult

    @t63("recommendations/opt")
    suspend fun setOptIn(@yo optedApiModel: OptedApiModel): ApiResponse<p>

    @t63("recommendations/opt")
    fun setOptInRx(@yo optedApiModel: OptedApiModel): CompletableResult

    @bi1("recommendations/opt")
    suspend fun isOptedIn(): ApiResponse<OptedApiModel>

    @bi1("recommendations/opt")
    fun isOptedInRx(): ObservableValue<OptedApiModel>
}
