/*
 * Remote recordings source built on the NPVR API. Reads map each response body to its list; writes
 * turn each response into a Completable that completes only when isSuccessful accepts the
 * response. Otherwise they fail with an HttpException carrying that response.
 */
package unnamed

import dk.soltanex.npvr.data.api.NpvrApiService
import dk.soltanex.torletro.tv.domain.model.recordings.PvrQuota
import dk.soltanex.torletro.tv.domain.model.recordings.Recording
import dk.soltanex.torletro.tv.domain.model.recordings.Series
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.HttpException
import retrofit2.Response

class RecordingsRepository(private val apiService: NpvrApiService) : RecordingRemote {

    /**
     * A missing body makes !! throw, which fails the Single.
     */
    override fun getRecordings(): Single<List<Recording>> =
        apiService.getRecordings().map { it.body()!!.recordings }

    override fun getSeriesRecordings(): Single<List<Series>> =
        apiService.getSeriesRecordings().map { it.body()!!.series }

    override fun getRecordingsForSeries(seriesId: Long): Single<List<Recording>> =
        apiService.getRecordingsBySeriesId(seriesId.toString()).map { it.body()!!.recordings }

    /**
     * The id is sent as its decimal string.
     */
    override fun setSeriesRecording(id: Long, value: Boolean): Completable =
        apiService.setSeriesRecording(id.toString(), value).flatMapCompletable {
            if (isSuccessful(it))
                Completable.complete()
            else
                Completable.error(HttpException(it))
        }

    /**
     * A missing quota body becomes an HttpException error, so the Single never emits null despite
     * the nullable type.
     */
    override fun getPvrQuota(): Single<PvrQuota?> = apiService.getPvrQuota().flatMap {
        val quota = it.body()
        if (quota != null) Single.just<PvrQuota?>(quota) else Single.error<PvrQuota?>(HttpException(it))
    }

    override fun createRecording(eventId: String): Completable =
        apiService.createRecording(eventId, true).flatMapCompletable {
            if (isSuccessful(it))
                Completable.complete()
            else
                Completable.error(HttpException(it))
        }

    override fun deleteRecording(recordId: String): Completable =
        apiService.deleteRecording(recordId).flatMapCompletable {
            if (isSuccessful(it))
                Completable.complete()
            else
                Completable.error(HttpException(it))
        }

    override fun deleteSeriesRecording(serieId: Long): Completable =
        apiService.deleteSeriesRecording(serieId.toString()).flatMapCompletable {
            if (isSuccessful(it))
                Completable.complete()
            else
                Completable.error(HttpException(it))
        }

    override fun keepRecording(recordId: String, keepRecording: Boolean): Completable =
        apiService.keepRecording(recordId, keepRecording).flatMapCompletable {
            if (isSuccessful(it))
                Completable.complete()
            else
                Completable.error(HttpException(it))
        }


    companion object {

        /**
         * Reads the "actual-http-status" header as an Int; it gives null when the header is absent
         * or not a number.
         */
        @JvmStatic
        fun getHttpStatus(response: Response<*>) =
            response.headers()["actual-http-status"]?.toIntOrNull()

        /**
         * Both the HTTP code and any header status must be 2xx. For example, code 200 with header
         * "404" fails, code 200 with no header passes, and code 200 with header "abc" passes.
         */
        @JvmStatic
        fun isSuccessful(response: Response<*>) =
            response.code().isSuccess() && getHttpStatus(response).let {
                if (it != null) {
                    it.isSuccess()
                } else {
                    true
                }
            }

        /**
         * Inclusive range: 200 and 299 pass, 300 does not.
         */
        private fun Int.isSuccess() = this in 200..299
    }

}
