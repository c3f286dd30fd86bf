package dk.soltanex.search.data.torletro

import dk.soltanex.torletro.tv.domain.model.odp.GlobalSearchResult
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The ODP global search (on the ODP Retrofit).
 */
interface SearchRestApi {
    @GET("/rest/content/globalsearch?includetvod=1")
    fun globalSearch(@Query("query") query: String): Call<GlobalSearchResult>
}
