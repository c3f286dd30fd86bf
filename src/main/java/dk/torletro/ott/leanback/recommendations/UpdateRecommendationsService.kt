/*
 * Builds up to three home-screen recommendation notifications from the current TV promo feed. The
 * companion's requestUpdate throttles starts through a timestamp in shared preferences.
 * onHandleIntent then fetches the promo programs with getRecommendedTvPrograms and hands them to
 * publishRecommendations. publishRecommendations builds one notification per program, with
 * artwork, subtitle, playback progress and a PendingIntent that opens PlayerActivity. Every
 * dependency (preferences, repositories, data source, Gson, base URL) is resolved through Koin, so
 * the graph must be started before the service or the scheduler runs.
 */
package dk.torletro.ott.leanback.recommendations

import android.app.IntentService
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import com.google.gson.Gson
import dk.soltanex.epg.api.torletro.R
import dk.soltanex.progress.ProgressRepository
import dk.soltanex.torletro.tv.domain.model.core.PresenterArea
import dk.soltanex.torletro.tv.domain.model.odp.Programs
import dk.soltanex.torletro.tv.domain.model.odp.utils.TimeKeeper
import dk.torletro.ott.leanback.api.odp.OdpDataSource
import dk.torletro.ott.leanback.core.model.Content
import dk.torletro.ott.leanback.player.PlayerActivity
import dk.torletro.ott.leanback.util.HomescreenIntentExtraData
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.get
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import unnamed.CrashReporter
import unnamed.ImageLoader
import unnamed.NavigationRepository
import unnamed.RecommendationExtender
import unnamed.resolveIntAttribute

class UpdateRecommendationsService : IntentService("UpdateRecommendationsService") {

    /**
     * The companion is named, so callers reach the scheduler as
     * UpdateRecommendationsService.requestUpdate or attemptRecommendationRefresh without an
     * instance.
     */
    companion object UpdateScheduler {

        /**
         * Pure alias; both names share the same throttle.
         */
        fun attemptRecommendationRefresh(context: Context) = requestUpdate(context)

        // Starts the service at most once every 12 hours
        fun requestUpdate(context: Context) {
            // The preferences come from the global Koin container, so this works from any Context,
            // including one that is not a Koin component.
            val sp: SharedPreferences = KoinJavaComponent.get(SharedPreferences::class.java)
            val lastUpdate = sp.getLong("last_manual_notification_update", 0)
            // The window is 12 * 3600 * 1000 = 43,200,000 ms; a stored 0 means never started. For
            // example, a last start at T allows the next start only once now exceeds T +
            // 43,200,000.
            if (lastUpdate == 0L || TimeKeeper.getNow() > lastUpdate + (12 * 3600 * 1000)) {
                // The new time is saved before the service starts, so a second call in the window
                // is refused even if this run's fetch later fails.
                with(sp.edit()) {
                    putLong("last_manual_notification_update", TimeKeeper.getNow())
                    apply()
                }
                context.applicationContext.startService(Intent(context.applicationContext, UpdateRecommendationsService::class.java))
            }
        }
    }

    private fun publishRecommendations(programs: Programs) {
        // Takes at most the first three programs; a shorter list yields fewer notifications and an
        // empty one yields none.
        val recommendations = programs.programs.take(3)
        recommendations.forEach { program ->
            val progressRepository: ProgressRepository = get()
            // If the image fails to load, the error is reported and the notification is still
            // posted, just without a large icon.
            val bitmap = try {
                ImageLoader.instance.loadBitmap(applicationContext, "https://imagescaler.example/web?url=${program.coverImageUrl}")
            } catch (ioException: IOException) {
                CrashReporter.report(ioException)
                null
            }
            val color = resolveIntAttribute(R.attr.accentPrimary, applicationContext)
            val title = program.title
            val subtitle = program.getSubtitle(applicationContext, PresenterArea.BROWSE)
            val backgroundImageUrl = program.backgroundImageUrl

            val content = Content(program)

            // For an episode the extra carries the show's id rather than the episode's, so the
            // launched player receives the series id.
            val data = HomescreenIntentExtraData(
                id = if (content.isEpisode()) content.asMovieInfo().episodeInfo.tvShowId else content.id,
                outputType = content.outputType
            )

            val intent = Intent(applicationContext, PlayerActivity::class.java).apply {
                putExtra("home_screen_app_channel_extra", Gson().toJson(data))
                // Intents that differ only in extras count as equal for PendingIntent matching.
                // Putting the content id in the action keeps the three request-code-0
                // PendingIntents separate, so FLAG_UPDATE_CURRENT does not overwrite one
                // recommendation's extras with another's.
                action = "home_screen_app_channel - Program ID: ${content.id}"
            }

            val playbackProgress = progressRepository.findProgress(program.id)
            val progress: Int
            val max: Int
            // A stored 40% gives setProgress(100, 40). Without progress, or at 0%, both values are
            // 0, which leaves the notification without a progress bar.
            if (playbackProgress != null && playbackProgress.percentage > 0) {
                progress = playbackProgress.percentage
                max = 100
            } else {
                progress = 0
                max = 0
            }

            @Suppress("DEPRECATION")
            val notification = Notification.Builder(applicationContext).apply {
                setCategory(Notification.CATEGORY_RECOMMENDATION)
                setContentTitle(title)
                setContentText(subtitle)
                setContentInfo(null)
                setLargeIcon(bitmap)
                setSmallIcon(R.drawable.rec_widget_icon)
                backgroundImageUrl?.let { extras.putString(Notification.EXTRA_BACKGROUND_IMAGE_URI, it) }
                setColor(color)
                setGroup(null)
                setSortKey(null)
                setProgress(max, progress, false)
                setAutoCancel(true)
                setContentIntent(PendingIntent.getActivity(applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT, null))
                extend(
                    RecommendationExtender().apply {
                        types = null
                        genres = null
                        pricingType = null
                        pricingValue = null
                        status = 0
                        maturityRating = null
                        runningTime = 0L
                    }
                )
            }.build()

            (applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify("recommendations", program.programId, notification)
        }
    }

    /**
     * Returns null when there is no promo request, the response is unsuccessful, the body is null
     * or the JSON cannot be parsed. Network exceptions from execute are not caught here and reach
     * onHandleIntent.
     */
    private suspend fun getRecommendedTvPrograms(): Programs? {
        val navigationRepository: NavigationRepository = get()
        val request = navigationRepository.getCurrentTvPromoRequest()
        return request?.let {
            // A ready URL on the request is used directly; otherwise one is built against the
            // Koin-provided "baseUrl".
            val url = it.url ?: it.buildUrl("", true, get<String>(named("baseUrl")))
            // execute runs synchronously, blocking the calling thread until the response arrives.
            val response = get<OdpDataSource>().getUrl(url).execute()
            val programs: Programs?

            if (response.isSuccessful) {
                val responseBody = response.body()
                programs = if (responseBody != null) {
                    try {
                        get<Gson>().fromJson(responseBody.string(), Programs::class.java)
                    } catch (jsonException: Exception) {
                        null
                    }
                } else {
                    null
                }
            } else {
                programs = null
            }
            programs
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        // IntentService calls this on its worker thread, and runBlocking keeps that thread until
        // the fetch and publishing end. runCatching swallows any failure, so a bad fetch just
        // publishes nothing.
        runBlocking(Dispatchers.Default) {
            runCatching {
                val recommendedPrograms = getRecommendedTvPrograms()
                recommendedPrograms?.let { publishRecommendations(it) }
            }
        }
    }
}
