/*
 * Refreshes the app's Android TV preview channel rows. A caller asks the companion to start the
 * service, which is throttled by a timestamp kept in shared preferences. The service then fetches
 * content and hands each list to TvPreviewChannels.updatePreviewChannel under a localized row
 * title. onHandleIntent launches two coroutines: one loads the sorted allowed live channels, and
 * the other fetches recommended programs, movies, series and rental teasers one after another on
 * the IO dispatcher. A fetch that fails, gets an unsuccessful response or cannot be parsed yields
 * null, and that row is not updated.
 */
package dk.torletro.ott.leanback.appchannels

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences

import com.google.gson.Gson

import dk.soltanex.epg.api.torletro.R
import dk.soltanex.progress.ProgressRepository
import dk.soltanex.torletro.tv.domain.model.odp.MovieInfo
import dk.soltanex.torletro.tv.domain.model.odp.Movies
import dk.soltanex.torletro.tv.domain.model.odp.Program
import dk.soltanex.torletro.tv.domain.model.odp.Programs
import dk.soltanex.torletro.tv.domain.model.odp.utils.TimeKeeper
import dk.torletro.ott.leanback.api.odp.OdpDataSource
import dk.torletro.ott.leanback.player.usecase.SortedAllowedChannelsUseCase

import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent

import retrofit2.Call
import retrofit2.Response

import java.io.IOException
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import unnamed.CrashReporter
import unnamed.NavigationRepository
import unnamed.TvPreviewChannels

class AppChannelsService : IntentService("AppChannelsService") {
    companion object UpdateStarter {
        /** Runs the call; a network failure gives null, so the row is left as it was. */
        private fun <T> Call<T>.executeOrNull(): Response<T>? =
            try { execute() } catch (e: IOException) { null }

        /**
         * Asks the navigation repository for the current movie promo request and returns null if
         * there is none. The request's own url is used when set; otherwise one is built with the
         * Koin string named baseUrl. The body is parsed into Movies with Gson, and a non-success
         * status, a missing body or any parse exception all give null.
         */
        suspend fun getRecommendedMovies(service: AppChannelsService): Movies? {
            val request = service.recommendationRepository.getCurrentMoviePromoRequest()
            request?.let {
                val url = it.url ?: request.buildUrl("", true, service.get<String>(named("baseUrl")))
                // The elvis return leaves the whole function on a network failure, not just the
                // let block.
                val response = service.dataSource.getUrl(url).executeOrNull() ?: return null
                if (response.isSuccessful) {
                    val responseBody = response.body()
                    responseBody?.let {
                        try {
                            return Gson().fromJson(responseBody.string(), Movies::class.java)
                        } catch (e: Exception) {
                        }
                    }
                }
            }
            return null
        }

        /**
         * Same steps as getRecommendedMovies, but it uses the TV promo request and parses the body
         * as Programs.
         */
        suspend fun getRecommendedTvPrograms(service: AppChannelsService): Programs? {
            val request = service.recommendationRepository.getCurrentTvPromoRequest()
            request?.let {
                val url = it.url ?: request.buildUrl("", true, service.get<String>(named("baseUrl")))
                val response = service.dataSource.getUrl(url).executeOrNull() ?: return null
                if (response.isSuccessful) {
                    val responseBody = response.body()
                    responseBody?.let {
                        try {
                            return Gson().fromJson(responseBody.string(), Programs::class.java)
                        } catch (e: Exception) {
                        }
                    }
                }
            }
            return null
        }

        /**
         * Uses the TV show promo request but parses into Movies, so series go through the same
         * publishMovies path as movies.
         */
        suspend fun getRecommendedTvShows(service: AppChannelsService): Movies? {
            val request = service.recommendationRepository.getCurrentTvShowPromoRequest()
            request?.let {
                val url = it.url ?: request.buildUrl("", true, service.get<String>(named("baseUrl")))
                val response = service.dataSource.getUrl(url).executeOrNull() ?: return null
                if (response.isSuccessful) {
                    val responseBody = response.body()
                    responseBody?.let {
                        try {
                            return Gson().fromJson(responseBody.string(), Movies::class.java)
                        } catch (e: Exception) {
                        }
                    }
                }
            }
            return null
        }

        /**
         * Fills the preview row named channelTitle with the given movies, passing the progress
         * repository through unchanged to TvPreviewChannels.
         */
        fun publishMovies(
            service: AppChannelsService,
            recommended: List<MovieInfo>,
            progressRepository: ProgressRepository,
            channelTitle: String
        ) {
            TvPreviewChannels.updatePreviewChannel(
                context = service.applicationContext,
                channelName = channelTitle,
                movies = recommended,
                progressRepository = progressRepository
            )
        }

        /**
         * Alias that gives the same throttled start as startUpdateIfDue.
         */
        fun attemptAppChannelsRefresh(context: Context) = startUpdateIfDue(context)

        // Starts the service at most once per hour.
        fun startUpdateIfDue(context: Context) {
            val sharedPreferences = KoinJavaComponent.get(SharedPreferences::class.java) as SharedPreferences

            val lastUpdated = sharedPreferences.getLong("last_manual_app_channels_update", 0)
            // A stored 0 means no update was ever recorded. Example: a last update at 10:00 makes
            // the refresh due after 11:00, so a call at 10:59 or exactly 11:00 does nothing, and a
            // call at 11:01 starts the service.
            if (lastUpdated == 0L || TimeKeeper.getNow() > lastUpdated + TimeUnit.HOURS.toMillis(
                    1
                )
            ) {
                // The timestamp is written before the service starts, so another call within the
                // hour is skipped even if this refresh fetches nothing. apply() writes
                // asynchronously.
                val editor = sharedPreferences.edit()
                editor.putLong(
                    "last_manual_app_channels_update",
                    TimeKeeper.getNow()
                )
                editor.apply()

                // The intent carries no extras, and onHandleIntent never reads the intent.
                val intent = Intent(context.applicationContext, AppChannelsService::class.java)
                context.applicationContext.startService(intent)
            }
        }

        /**
         * Fetches rental teasers straight from the data source rather than through a promo
         * request. A network failure or a null body from an unsuccessful response leaves the
         * rental row unchanged.
         */
        fun getRental(service: AppChannelsService, progressRepository: ProgressRepository): Unit {

            val movies = service.dataSource.getRentalMovieTeasers().executeOrNull()?.body()

            movies?.let {
                publishMovies(
                    service, it.movies,
                    progressRepository,
                    service.applicationContext.getString(R.string.PreviewRentalMoviesAndroidTVTitle)
                )
            }
        }

        /**
         * Counterpart of publishMovies for EPG programs, which are passed as programs instead of
         * movies.
         */
        fun publishEpg(
            service: AppChannelsService,
            recommended: List<Program>,
            progressRepository: ProgressRepository,
            channelTitle: String
        ) {

            TvPreviewChannels.updatePreviewChannel(
                context = service.applicationContext,
                channelName = channelTitle,
                progressRepository = progressRepository,
                programs = recommended
            )
        }

    }

    /**
     * The outer catch swallows exceptions from getting the repository or launching the coroutines.
     * It does not cover exceptions thrown inside the coroutines, because those run after launch
     * has returned.
     */
    override fun onHandleIntent(intent: Intent?) {
        try {
            val progressRepository = get<ProgressRepository>()
            GlobalScope.launch {
                // The empty Params string is passed as is. On success, the channel list feeds the
                // live TV row, and this is the only call here that passes makeBrowsable = true.
                val result = get<SortedAllowedChannelsUseCase>().invoke(
                    SortedAllowedChannelsUseCase.Params(
                        "",
                    )
                )

                result
                    .onSuccess {

                        TvPreviewChannels.updatePreviewChannel(
                            applicationContext,
                            applicationContext.getString(R.string.PreviewLiveTvAndroidTVTitle),
                            channelPackages = it,
                            makeBrowsable = true,
                            progressRepository = progressRepository
                        )
                    }
                    .onFailure {
                        // On failure, the cause is wrapped and reported to the crash reporter, and
                        // the live row is left as it was.
                        CrashReporter.reportThrowable(Exception("Failed to get Sorted Allowed Channels!", it))
                    }

            }

            // Rows are refreshed in the order programs, movies, series, then rentals. A null
            // result skips only that row and moves on to the next one.
            GlobalScope.launch(Dispatchers.IO) {
                val recPrograms = getRecommendedTvPrograms(this@AppChannelsService)
                recPrograms?.let {
                    publishEpg(
                        this@AppChannelsService,
                        it.programs,
                        progressRepository,
                        applicationContext.getString(R.string.PreviewProgramsAndroidTVTitle)
                    )
                }
                val recMovies = getRecommendedMovies(this@AppChannelsService)
                recMovies?.let {
                    publishMovies(
                        this@AppChannelsService,
                        it.movies,
                        progressRepository,
                        applicationContext.getString(R.string.PreviewMoviesAndroidTVTitle)
                    )
                }
                val recSeries = getRecommendedTvShows(this@AppChannelsService)
                recSeries?.let {
                    publishMovies(
                        this@AppChannelsService,
                        it.movies,
                        progressRepository,
                        applicationContext.getString(R.string.PreviewSeriesAndroidTVTitle)
                    )
                }

                getRental(this@AppChannelsService, progressRepository)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Injected lazily by Koin on first access, which happens inside the companion helpers during a
     * refresh.
     */
    private val dataSource: OdpDataSource by inject()
    private val recommendationRepository: NavigationRepository by inject()
}
