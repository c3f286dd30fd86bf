/*
 * Loads TV programs through Retrofit's asynchronous enqueue. load fetches a single program by id.
 * loadSeries fetches a program series and picks one program from it to deliver. Both methods
 * report non-2xx responses and transport failures as onContentLoadFailed.
 */
package dk.torletro.ott.leanback.core.repo

import android.content.Context
import dk.torletro.ott.leanback.api.odp.OdpApi
import dk.soltanex.torletro.tv.domain.model.odp.Program
import dk.soltanex.torletro.tv.domain.model.odp.ProgramSeries
import dk.torletro.ott.leanback.core.app.LeanbackApplication
import dk.torletro.ott.leanback.util.ContentCallbacks
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TvProgramRepo {

    /**
     * A successful response with a body is delivered as is. A successful response with a null body
     * triggers neither callback, because the safe call skips the apply block.
     */
    fun load(id: String, callbacks: ContentCallbacks) {
        OdpApi.getInstance(LeanbackApplication.getInstance() as Context)
                .getProgram(id)
                .enqueue(object : Callback<Program> {
                    override fun onResponse(call: Call<Program>, response: Response<Program>) {
                        if (response.isSuccessful) {
                            response.body()?.apply {
                                // The program's progress is computed from its times (Program.progress).
                                callbacks.onContentLoaded(this)
                            }

                        } else {
                            callbacks.onContentLoadFailed()
                        }
                    }

                    override fun onFailure(call: Call<Program>, t: Throwable) {
                        callbacks.onContentLoadFailed()
                    }
                })
    }

    /**
     * Only the first series in the response is examined. For example, if its programs have begin
     * values 5, 3 and 3, the first program with begin 3 is delivered.
     */
    fun loadSeries(id: String, callbacks: ContentCallbacks) {
        OdpApi.getInstance(LeanbackApplication.getInstance() as Context)
                .getProgramSeries(id)
                .enqueue(object : Callback<ProgramSeries> {
                    override fun onResponse(call: Call<ProgramSeries>, response: Response<ProgramSeries>) {
                        if (response.isSuccessful) {
                            // Earliest program of the first series
                            response.body()?.let {
                                // Requires at least one series with at least one program; otherwise
                                // the load is reported as failed. sortedBy
                                // is stable, so when programs share the earliest begin, the one
                                // listed first wins.
                                it.series.firstOrNull()
                                        ?.programs?.sortedBy { p -> p.begin }
                                        ?.firstOrNull()?.also { program ->
                                            callbacks.onContentLoaded(program)
                                        } ?: callbacks.onContentLoadFailed()
                            }
                        } else {
                            // A non-2xx status fails without the body being read.
                            callbacks.onContentLoadFailed()
                        }
                    }

                    // Retrofit calls this when no HTTP response was obtained, such as on a network
                    // error.
                    override fun onFailure(call: Call<ProgramSeries>, t: Throwable) {
                        callbacks.onContentLoadFailed()
                    }
                })
    }

}
