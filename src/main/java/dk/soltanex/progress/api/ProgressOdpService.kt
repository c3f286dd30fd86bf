/*
 * Retrofit endpoints for reading a user's bookmarks filtered by type and flavour, and for saving
 * one bookmark's position in seconds as a form-encoded POST.
 */
package dk.soltanex.progress.api

import dk.soltanex.progress.api.models.OdpUserProgress
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ProgressOdpService {

    @GET("rest/users/bookmarks")
    fun getBookmarks(
        @Query("type") type: String,
        @Query("flavour") flavour: String
    ): Single<OdpUserProgress>

    /**
     * The raw Response is returned, so a non-2xx status reaches the caller as a value rather than
     * as a stream error.
     */
    @FormUrlEncoded
    @POST("rest/users/bookmark")
    fun setBookmark(
        @Field("id") id: String,
        @Field("type") type: String,
        @Field("seconds") seconds: Int,
        @Field("flavour") flavour: String
    ): Single<Response<ResponseBody?>>
}
