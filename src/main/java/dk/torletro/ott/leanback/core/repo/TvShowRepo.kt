/*
 * Fetches a TV show by id through Retrofit's asynchronous enqueue and reports the outcome to
 * ContentCallbacks. A successful response with a body delivers the show. Every other outcome calls
 * onContentLoadFailed.
 */
package dk.torletro.ott.leanback.core.repo

import android.content.Context
import dk.torletro.ott.leanback.api.odp.OdpApi
import dk.soltanex.torletro.tv.domain.model.odp.TvShow
import dk.torletro.ott.leanback.core.app.LeanbackApplication
import dk.torletro.ott.leanback.util.ContentCallbacks
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TvShowRepo {

    fun load(id: String, callbacks: ContentCallbacks) {
        OdpApi.getInstance(LeanbackApplication.getInstance() as Context)
                .getTvShow(id)
                .enqueue(object : Callback<TvShow> {
                    override fun onResponse(call: Call<TvShow>, response: Response<TvShow>) {
                        if (response.isSuccessful) {
                            // apply returns the non-null body, so the elvis branch runs only when
                            // a successful response has a null body.
                            response.body()?.apply {
                                callbacks.onContentLoaded(this)
                            } ?: callbacks.onContentLoadFailed()

                        } else {
                            callbacks.onContentLoadFailed()
                        }
                    }

                    // Retrofit calls this when no HTTP response was obtained, such as on a network
                    // error.
                    override fun onFailure(call: Call<TvShow>, t: Throwable) {
                        callbacks.onContentLoadFailed()
                    }
                })
    }

}
