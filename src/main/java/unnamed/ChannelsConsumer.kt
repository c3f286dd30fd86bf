/*
 * Retrofit callback for the EPG channel list. Failures are logged, and the received list is passed
 * to the filter on the main thread.
 */
package unnamed

import androidx.arch.core.executor.ArchTaskExecutor
import dk.soltanex.torletro.tv.domain.model.epg.EpgChannel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Hands the EPG channel list to the guide's filter on the main thread. */
class ChannelsConsumer(val filter: AllowedChannelFilter) : Callback<List<EpgChannel>> {
    override fun onResponse(call: Call<List<EpgChannel>>, response: Response<List<EpgChannel>>) {
        // An unsuccessful reply is logged, but the filter still runs; Retrofit gives no body then,
        // so the filter gets an empty list.
        if (!response.isSuccessful) {
            CrashReporter2.log(IllegalStateException("EPG channels request failed with HTTP ${response.code()}"))
        }
        ArchTaskExecutor.getInstance().postToMainThread { filter.accept(response.body() ?: emptyList()) }
    }

    /**
     * A network failure is only logged; the filter is not called.
     */
    override fun onFailure(call: Call<List<EpgChannel>>, t: Throwable) {
        CrashReporter2.log(t)
    }
}
