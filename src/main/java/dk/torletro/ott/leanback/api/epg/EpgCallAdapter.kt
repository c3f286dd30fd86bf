package dk.torletro.ott.leanback.api.epg

import dk.torletro.ott.leanback.api.epg.model.DailyEpg
import dk.torletro.ott.leanback.api.epg.model.EpgProgram
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Hands a channel day's programs to a ResultCallback; a failed or empty response is an error.
 */
class EpgCallAdapter(private val callback: ResultCallback<List<EpgProgram>>) : Callback<DailyEpg> {
    override fun onResponse(call: Call<DailyEpg>, response: Response<DailyEpg>) {
        val body = response.body()
        if (response.isSuccessful && body != null) callback.onSuccess(body.programs) else callback.onError()
    }

    override fun onFailure(call: Call<DailyEpg>, t: Throwable) = callback.onError()
}
