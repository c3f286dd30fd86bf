/*
 * Wraps a Retrofit client for a recordings backend and mirrors successful results into an
 * in-memory recordings cache. One process-wide instance is built lazily, and construction wires an
 * OkHttp client with two interceptors and a Gson converter that has a custom Date deserializer.
 * Each suspend call makes one request and counts it as successful only when the HTTP code and the
 * "actual-http-status" header are both 2xx. Only a successful call updates the cache, and the call
 * returns an AsyncResult carrying the body and the header status. Series toggles and deletes
 * re-fetch lists afterwards so the cache follows server state, while quota uses a callback instead
 * of coroutines.
 */
package dk.torletro.ott.leanback.api.recordings

import android.content.Context

import com.google.gson.GsonBuilder

import dk.torletro.ott.leanback.api.odp.interceptor.OdpClientInterceptor
import dk.torletro.ott.leanback.api.recordings.cache.RecordingsCache
import dk.torletro.ott.leanback.api.recordings.cache.RecordingsCacheImpl
import dk.torletro.ott.leanback.api.recordings.model.PvrQuota
import dk.soltanex.torletro.tv.domain.model.recordings.Recording
import dk.soltanex.torletro.tv.domain.model.recordings.Recordings
import dk.torletro.ott.leanback.api.recordings.model.SeriesList
import dk.soltanex.torletro.tv.domain.model.recordings.RecordingState
import dk.torletro.ott.leanback.core.app.LeanbackApplication
import dk.torletro.ott.leanback.util.AsyncResult

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The constructor is private, so getInstance is the only way to build this class.
 */
class NpvrApi private constructor(context: Context) {
    /**
     * This is assigned by setupInstance from the init block, so it is set before any request
     * method can run.
     */
    private lateinit var service: NpvrServiceApi
    /**
     * This is declared above the init block, so it is already constructed when setupInstance runs.
     */
    private val recordingsCacheImpl = RecordingsCacheImpl()

    init {
        setupInstance(context)
    }

    companion object {
        private const val ACTUAL_HTTP_STATUS = "actual-http-status"
        const val HTTP_ERROR_STATUS = 500
        private const val API_BASE_URL_PROD = "https://p-pvr.tv.example"

        @Volatile
        private var instance: NpvrApi? = null

        @JvmStatic
        fun getInstance(context: Context): NpvrApi {
            // This is double-checked locking: @Volatile publishes the write, and the second check
            // inside synchronized stops two threads from each building an instance. Only the first
            // caller's context is used, and later contexts are ignored.
            return instance ?: synchronized(this) {
                instance
                    ?: NpvrApi(context).also { instance = it }
            }
        }
    }

    private fun setupInstance(context: Context) {
        // OkHttp application interceptors run in the order they are added, so OdpClientInterceptor
        // handles each request before RecordingsInterceptor does.
        val okHttpClient = LeanbackApplication.getBaseOkHttpClientBuilder()
            .addInterceptor(OdpClientInterceptor())
            .addInterceptor(RecordingsInterceptor(context))
            .build()

        val gson =
            GsonBuilder().registerTypeAdapter(Date::class.java, DateDeserializer())
                .create()

        service = Retrofit.Builder()
            .baseUrl(API_BASE_URL_PROD)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient)
            .build()
            .create(NpvrServiceApi::class.java)
    }

    fun refreshCache() {
        // This is fire-and-forget on the IO dispatcher, and the caller gets no result or error.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                getRecordingsAndSeriesList()
            } catch (e: Exception) {
                // A failed refresh leaves the cache as it was.
            }
        }
    }

    private suspend fun getRecordingsAndSeriesList() {
        // The order matters: if getRecordings throws, the series list is not fetched, but a
        // recordings update that already happened stays in the cache.
        getRecordings()
        getSeriesRecording()
    }

    suspend fun getRecordings(): AsyncResult<Recordings> {
        val response = service.getRecordings()
        val recordings = response.body()

        // A body can arrive with a non-2xx header status. In that case it is still returned to the
        // caller but is not written to the cache.
        if (isSuccessfulResponse(response) && recordings != null) {
            recordingsCacheImpl.setRecordings(recordings.recordings)
        }

        return AsyncResult(recordings, getActualHttpStatus(response))
    }

    suspend fun lockRecording(recordId: String, lock: Boolean): AsyncResult<Unit> {
        val response = service.lockRecording(recordId, lock)
        if (isSuccessfulResponse(response)) {
            // The cache entry is changed locally instead of re-fetching the whole list.
            recordingsCacheImpl.setLockedStatus(recordId, lock)
        }

        return AsyncResult(Unit, getActualHttpStatus(response))
    }

    suspend fun getRecording(programId: String): AsyncResult<Recording> {
        val response = service.getRecording(programId)
        val recordings = response.body()
        // Only the first recording in the response is used, and an empty list yields a null value
        // with the cache unchanged.
        val recording = recordings?.recordings?.firstOrNull()

        if (isSuccessfulResponse(response) && recording != null) {
            recordingsCacheImpl.addRecording(recording)
        }

        return AsyncResult(recording, getActualHttpStatus(response))
    }

    suspend fun getRecordingsBySeriesId(seriesId: String): AsyncResult<Recordings> {
        val response = service.getRecordingsBySeriesId(seriesId)
        val recordings = response.body()
        if (isSuccessfulResponse(response) && recordings != null) {
            recordingsCacheImpl.setRecordingsInSeries(seriesId, recordings.recordings)
        }
        return AsyncResult(recordings, getActualHttpStatus(response))
    }

    suspend fun setSeriesRecording(seriesId: String, active: Boolean): AsyncResult<Unit> {
        val response = service.setSeriesRecording(seriesId, active)
        if (isSuccessfulResponse(response)) {
            // The refresh results are discarded, and an exception thrown while refreshing reaches
            // the caller even though the toggle succeeded.
            getRecordingsAndSeriesList()
        }

        // The status comes from the toggle response, not from the refresh.
        return AsyncResult(null, getActualHttpStatus(response))
    }

    suspend fun getSeriesRecording(): AsyncResult<SeriesList> {
        val response = service.getSeriesRecordings()
        val seriesList = response.body()
        if (isSuccessfulResponse(response) && seriesList!=null) {
            recordingsCacheImpl.setSeriesRecordings(seriesList)
        }
        return AsyncResult(seriesList, getActualHttpStatus(response))
    }

    suspend fun recordProgram(programId: String): AsyncResult<Recording> {
        val response = service.recordProgram(programId)
        if (!isSuccessfulResponse(response)) {
            // On failure this returns an empty Recording with status 500, whatever the backend's
            // real status was.
            return AsyncResult(Recording(), HTTP_ERROR_STATUS)
        }

        // On success, the returned value and status come from the follow-up fetch, not from the
        // record request.
        return getRecording(programId)
    }

    suspend fun deleteRecording(recordId: String): AsyncResult<Unit> {
        val response = service.deleteRecording(recordId)
        if (isSuccessfulResponse(response)) {
            // Only recordings are refreshed here, and the series list is left as it was.
            getRecordings()
        }

        return AsyncResult(null, getActualHttpStatus(response))
    }

    suspend fun deleteSeries(seriesId: String): AsyncResult<Unit> {
        val response = service.deleteSeriesRecording(seriesId)
        if (isSuccessfulResponse(response)) {
            getRecordingsAndSeriesList()
        }

        return AsyncResult(null, getActualHttpStatus(response))
    }

    fun getQuota(callback: ResultCallback<PvrQuota>) {
        service.getQuota().enqueue(object : Callback<PvrQuota> {
            override fun onResponse(
                call: Call<PvrQuota>,
                response: Response<PvrQuota>
            ) {
                // Unlike the suspend calls, this path checks only the HTTP code and a non-null
                // body, not the status header.
                if (response.isSuccessful) {
                    response.body()?.let {
                        callback.onSuccess(it)
                    } ?: callback.onError()
                } else {
                    callback.onError()
                }
            }

            // Transport failures reach the callback without the throwable.
            override fun onFailure(call: Call<PvrQuota>, t: Throwable) {
                callback.onError()
            }

        })
    }

    suspend fun getSeriesRecordingsByRecordingState(
        seriesId: String,
        state: RecordingState,
        now: Long
    ): List<Recording> {
        val result = getRecordingsBySeriesId(seriesId)
        val recordings = if (result.isSuccess) {
            // Recordings are filtered by the state they have at the given time. If the series
            // fetch fails, the result is an empty list.
            result.value?.recordings?.filter { it.recordingState(now) == state }.orEmpty()
        } else {
            listOf()
        }

        // Recorded items come newest first and others oldest first. For example, programs
        // beginning at 10:00 and 12:00 give 12:00, 10:00 for Recorded and 10:00, 12:00 otherwise.
        return if (state == RecordingState.Recorded) {
            recordings.sortedByDescending { it.epgProgramFull.begin.time }
        } else {
            recordings.sortedBy { it.epgProgramFull.begin.time }
        }
    }

    // The backend reports the real status in a header; a missing or unparsable value counts as an error.
    private fun <T> getActualHttpStatus(response: Response<T>): Int {
        // For example, a header of "204" gives 204, while a missing header or "abc" gives 500.
        return response.headers()[ACTUAL_HTTP_STATUS]?.toIntOrNull() ?: HTTP_ERROR_STATUS
    }

    private fun <T> isSuccessfulResponse(response: Response<T>): Boolean {
        // For example, HTTP 200 with a header of 404 returns false.
        return response.isSuccessful && getActualHttpStatus(response) in 200..299
    }

    /**
     * This exposes the live cache instance through its interface, so readers see every later
     * update.
     */
    val recordingsCache: RecordingsCache
        get() = recordingsCacheImpl
}
