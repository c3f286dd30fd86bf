/*
 * Logs the user out under a mutex: it records a logout event, sends an extra error report for
 * automatic logouts, clears every shared preference synchronously, refreshes the feature store and
 * empties both channel caches. It then waits for the IO dispatcher's pending work, marks the token
 * unauthorized, clears the TV surfaces for the SDK level and resets recommendations. Any exception
 * in these steps becomes a failed Result and is reported, so callers check the Result and do not
 * catch. The steps run in order, so a throw skips every later step.
 */
package dk.torletro.ott.leanback.login.usecase

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.core.content.edit
import dk.torletro.auth.logout.LogoutUseCase
import dk.torletro.auth.token.TokenHolder
import dk.torletro.ott.leanback.appchannels.AppChannelsService
import dk.torletro.ott.leanback.recommendations.UpdateRecommendationsService
import dk.torletro.tracking.mixpanel.events.LogOutEvent
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import unnamed.AppDispatcherProvider
import unnamed.ChannelPackagesRepository
import unnamed.ChannelShopSource
import unnamed.ErrorReporter
import unnamed.FeatureStore
import unnamed.Logger3
import unnamed.NotificationSource
import unnamed.Recommendations
import unnamed.SdkVersionChecks
import unnamed.TokenSource
import unnamed.TokenManager
import unnamed.pendingWork
import unnamed.TvPreviewChannels
import unnamed.alarmManager

class LogoutUseCaseImpl(
    private val context: Context,
    private val dispatcherProvider: AppDispatcherProvider,
    private val cache: ChannelShopSource,
    private val session: TokenSource,
    private val preferences: SharedPreferences,
    private val tvPreviewChannels: TvPreviewChannels,
    private val notifications: NotificationSource,
    private val deviceInfo: SdkVersionChecks,
    private val dataStore: FeatureStore,
    private val contentCache: ChannelPackagesRepository,
    private val tokenStore: TokenManager,
    private val recommendations: Recommendations,
    private val analytics: Logger3,
) : LogoutUseCase {

    /**
     * Lets only one logout run at a time: a second caller suspends until the first has finished
     * every step. Mutex is not reentrant, so calling logout from inside this block would suspend
     * forever.
     */
    private val mutex = Mutex()

    /**
     * Returns success with Unit, or a failure holding the first exception thrown, which is
     * reported before it is returned.
     */
    override suspend fun logout(automatic: Boolean): Result<Unit> = mutex.withLock {
        runCatching {

            // Read before anything is cleared and passed as the event's first argument.
            val totalTokenRetries = session.daysSinceLastRefresh

            val event = LogOutEvent(
                totalTokenRetries,
                if (automatic) {
                    LogOutEvent.LogoutTrigger.Automatic
                } else {
                    LogOutEvent.LogoutTrigger.Manual
                },
                LogOutEvent.AuthProvider.Ping
            )

            // Automatic logouts are also reported with the event's properties
            if (automatic) {
                // The event's property keys are string resource ids; getString turns them into
                // readable names, and the map's toString becomes the exception message.
                val keys = event.properties(context)
                    .mapKeys { context.getString(it.key) }
                    .toString()
                ErrorReporter.report(LogoutUseCase.LogoutRecordException(keys))
            }

            // The event is tracked before preferences are cleared.
            analytics.track(event)

            // commit = true writes to disk synchronously, so the empty store is saved before the
            // later steps run; clear() removes every key, with no exceptions.
            preferences.edit(commit = true) { clear() }

            dataStore.refresh()

            cache.invalidate()
            contentCache.clearChannelPackages()

            // Suspends until the Rx source from pendingWork completes; if it errors, await throws
            // and the token update and platform cleanup are skipped.
            dispatcherProvider.io.pendingWork().await()

            tokenStore.updateToken(TokenHolder.Unauthorized, "LogoutUseCaseImpl")

            // AlarmManager.cancel matches by PendingIntent equality: same request code 0, same
            // component intent. So the alarm is cancelled only if it was scheduled with an equal
            // PendingIntent.
            if (deviceInfo.isOreoOrLater()) {
                tvPreviewChannels.clearPreviewChannels(context)
                context.alarmManager.cancel(
                    PendingIntent.getService(
                        context,
                        0,
                        Intent(context, AppChannelsService::class.java),
                        PendingIntent.FLAG_IMMUTABLE,
                    )
                )
            } else {
                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // cancelAll removes every notification this app has posted, not only
                // recommendation ones.
                notificationManager.cancelAll()
                context.alarmManager.cancel(
                    PendingIntent.getService(
                        context,
                        0,
                        Intent(context, UpdateRecommendationsService::class.java),
                        PendingIntent.FLAG_IMMUTABLE,
                    )
                )
            }
            // Runs last, after the token is unauthorized and the platform surfaces are cleared.
            recommendations.reset(false)
        }.onFailure { failure ->
            ErrorReporter.report(Exception("LogoutUseCase failure! $failure", failure))
        }
    }
}
