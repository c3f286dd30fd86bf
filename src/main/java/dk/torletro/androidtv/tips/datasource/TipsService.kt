/*
 * Declares one GET that loads a help file by name and returns the raw Retrofit response.
 */
package dk.torletro.androidtv.tips.datasource

import dk.torletro.androidtv.tips.domain.Tips
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface TipsService {

    @GET("/android/help/{fileName}")
    suspend fun getTips(@Path("fileName") fileName: String): Response<Tips>

}
