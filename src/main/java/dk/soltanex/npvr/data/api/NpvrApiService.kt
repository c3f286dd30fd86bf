package dk.soltanex.npvr.data.api

import dk.soltanex.torletro.tv.domain.model.recordings.PvrQuota
import dk.soltanex.torletro.tv.domain.model.recordings.Recordings
import dk.soltanex.torletro.tv.domain.model.recordings.SeriesList
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The nPVR service under the base URL .../npvr/v1/ (AppModuleDefinition), the same records and
 * accounts endpoints as the legacy NpvrServiceApi, as RxJava Singles of the whole Response: the
 * caller reads the actual-http-status header.
 */
interface NpvrApiService {
    @GET("records/recordingslist")
    fun getRecordings(): Single<Response<Recordings>>

    @GET("records/serieslist")
    fun getSeriesRecordings(): Single<Response<SeriesList>>

    @GET("records/recordingslist/series_id/{seriesId}")
    fun getRecordingsBySeriesId(@Path("seriesId") seriesId: String): Single<Response<Recordings>>

    /** enabled appears in the path as "true" or "false". */
    @PUT("records/series/{seriesId}/{enabled}")
    fun setSeriesRecording(@Path("seriesId") seriesId: String, @Path("enabled") enabled: Boolean): Single<Response<ResponseBody>>

    @GET("accounts")
    fun getPvrQuota(): Single<Response<PvrQuota>>

    @POST("records/event_create/{event_id}")
    fun createRecording(@Path("event_id") eventId: String, @Query("record") record: Boolean): Single<Response<ResponseBody>>

    @DELETE("records/event_delete/{recordId}")
    fun deleteRecording(@Path("recordId") recordId: String): Single<Response<ResponseBody>>

    @DELETE("records/series/{seriesId}")
    fun deleteSeriesRecording(@Path("seriesId") seriesId: String): Single<Response<ResponseBody>>

    /** keep appears in the path as "true" or "false". */
    @POST("records/event_tokeep/{recordId}/{lock}")
    fun keepRecording(@Path("recordId") recordId: String, @Path("lock") keep: Boolean): Single<Response<ResponseBody>>
}
