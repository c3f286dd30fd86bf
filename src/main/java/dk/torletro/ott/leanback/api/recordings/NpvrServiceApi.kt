/*
 * Declares the Retrofit HTTP endpoints of the network recording service: quota, recording and
 * series lists, scheduling, deleting, keeping and turning series recording on or off. Every call
 * except getQuota is a suspend function that returns the raw Response, so callers must check the
 * status themselves.
 */
package dk.torletro.ott.leanback.api.recordings

import dk.torletro.ott.leanback.api.recordings.model.PvrQuota
import dk.soltanex.torletro.tv.domain.model.recordings.Recordings
import dk.torletro.ott.leanback.api.recordings.model.SeriesList
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface NpvrServiceApi {
    /**
     * Unlike the rest, this returns a Call that does nothing until it is executed or enqueued.
     */
    @GET("npvr/v1/accounts")
    fun getQuota(): Call<PvrQuota>

    @GET("npvr/v1/records/recordingslist")
    suspend fun getRecordings(): Response<Recordings>

    @GET("npvr/v1/records/recordingslist/event_id/{programId}")
    suspend fun getRecording(@Path("programId") programId : String): Response<Recordings>

    @POST("npvr/v1/records/event_create/{event_id}")
    suspend fun recordProgram(@Path("event_id") programId: String): Response<ResponseBody>

    @DELETE("npvr/v1/records/event_delete/{recordId}")
    suspend fun deleteRecording(@Path("recordId") recordId: String): Response<ResponseBody>

    @GET("npvr/v1/records/serieslist")
    suspend fun getSeriesRecordings(): Response<SeriesList>

    @GET("npvr/v1/records/recordingslist/series_id/{seriesId}")
    suspend fun getRecordingsBySeriesId(@Path("seriesId") seriesId: String): Response<Recordings>

    @DELETE("npvr/v1/records/series/{seriesId}")
    suspend fun deleteSeriesRecording(@Path("seriesId") seriesId: String): Response<ResponseBody>

    /**
     * The Boolean goes into the path as its string form, true or false.
     */
    @POST("npvr/v1/records/event_tokeep/{recordId}/{lock}")
    suspend fun lockRecording(@Path("recordId") recordId: String, @Path("lock") lock: Boolean): Response<ResponseBody>

    @PUT("npvr/v1/records/series/{seriesId}/{enabled}")
    suspend fun setSeriesRecording(@Path("seriesId") seriesId: String, @Path("enabled") enabled: Boolean): Response<ResponseBody>
}
