/*
 * Retrofit interface that fetches the DRM token as an Rx Single from a fixed REST path.
 */
package dk.soltanex.common.drm

import io.reactivex.Single
import retrofit2.http.GET

interface DrmService {
    @GET("/rest/users/drmtoken")
    fun getDrmToken(): Single<DrmToken>
}
