/*
 * Runs a blocking global search for the query on the loader's background thread. An unsuccessful
 * response, a null body or an IOException all yield an empty GlobalSearchResult, so callers never
 * receive null and cannot tell a failure from a search with no hits.
 */
package dk.torletro.ott.leanback.search

import android.content.Context
import androidx.loader.content.AsyncTaskLoader
import dk.torletro.ott.leanback.api.odp.OdpApi
import dk.soltanex.torletro.tv.domain.model.odp.GlobalSearchResult
import java.io.IOException
import retrofit2.Response

class SearchResultLoader(context: Context, private val query: String) : AsyncTaskLoader<GlobalSearchResult>(context) {

    override fun loadInBackground(): GlobalSearchResult {
        try {
            val call = OdpApi.getInstance(context).globalSearch(query)
            val response: Response<GlobalSearchResult> = call.execute()
            if (response.isSuccessful) {
                return response.body() ?: GlobalSearchResult()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return GlobalSearchResult()
    }

}
