/*
 * Looks up channels for an index at the current time by reading the stored copy through the
 * repository on the RxJava io scheduler. It falls back to the API, whose response is turned into
 * an entity carrying the same index.
 */
package unnamed

import io.reactivex.internal.operators.maybe.MaybeSubscribeOn
import io.reactivex.internal.operators.maybe.MaybeSwitchIfEmptySingle
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.schedulers.Schedulers
import dk.soltanex.epg.models.EpgChannel
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class ChannelScheduler(
    private val repository: ProgramDao,
    val api: EpgClient,
    private val clock: TimeProvider,
) {
    companion object {
        const val DEFAULT_INDEX = 0
        private val TZ = TimeZone.getTimeZone("Europe/Copenhagen")
        private val FORMAT = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).also { it.timeZone = TZ }
    }

    fun fetchChannels(index: Int): MaybeSwitchIfEmptySingle<EpgChannel> {
        val date = clock.now()
        // Stored channels first; the API result is used when nothing is stored.
        val cached = MaybeSubscribeOn(repository.findChannels(index, date), Schedulers.io())
        val remote = SingleMap(api.getChannels(date)) { response ->
            response.toEntity(index)
        }
        // The API Single is subscribed only when the cached Maybe completes empty. An error from
        // the store is passed on without trying the API.
        return MaybeSwitchIfEmptySingle(cached, remote)
    }
}
