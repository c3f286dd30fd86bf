/*
 * Resets user data on the TV but keeps the three preference keys listed below; it then invalidates
 * both channel caches, marks the token unauthorized, waits for pending IO work and clears the TV
 * surfaces for the SDK level. Unlike logout it has no mutex, no analytics and no error capture, so
 * any exception goes to the caller and the remaining steps do not run. The token here is updated
 * before the pending work is awaited.
 */
package dk.torletro.ott.leanback.login.usecase

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.core.content.edit
import dk.torletro.auth.token.TokenHolder
import dk.torletro.ott.leanback.appchannels.AppChannelsService
import dk.torletro.ott.leanback.recommendations.UpdateRecommendationsService
import kotlinx.coroutines.rx2.await
import unnamed.AppDispatcherProvider
import unnamed.ChannelPackagesRepository
import unnamed.ChannelShopSource
import unnamed.NotificationSource
import unnamed.Recommendations
import unnamed.ResetUserDataTVUseCase
import unnamed.SdkVersionChecks
import unnamed.TokenManager
import unnamed.pendingWork
import unnamed.TvPreviewChannels
import unnamed.alarmManager

class ResetUserDataTVUseCaseImpl(
    private val context: Context,
    private val dispatcherProvider: AppDispatcherProvider,
    private val cache: ChannelShopSource,
    private val preferences: SharedPreferences,
    private val tvPreviewChannels: TvPreviewChannels,
    private val notifications: NotificationSource,
    private val deviceInfo: SdkVersionChecks,
    private val contentCache: ChannelPackagesRepository,
    private val tokenStore: TokenManager,
    private val recommendations: Recommendations,
) : ResetUserDataTVUseCase {

    override suspend fun execute(): Unit {

            // Get the keys you want to keep
            val preserveKeys = listOf("PING_AUTH_TOKEN_HOLDER", "SUBSCRIPTIONS", "CURRENT_SUBSCRIPTION")

            // Iterate through all SharedPreferences and only remove keys you don't want to keep
            preferences.edit(commit = false) {
                // Keys are read from the current snapshot while removals queue in the editor, so
                // the map being iterated is not changed. With keys {A, SUBSCRIPTIONS}, only A is
                // removed. commit = false applies the change in memory at once and writes to disk
                // in the background.
                preferences.all.keys
                    .filter { it !in preserveKeys }
                    .forEach { remove(it) }
            }

            cache.invalidate()
            contentCache.clearChannelPackages()
            // The token is set to Unauthorized even though the preserved preference keys remain.
            tokenStore.updateToken(TokenHolder.Unauthorized, "ResetUserDataTVUseCaseImpl")
            // If the awaited work errors, execute throws and the platform cleanup and
            // recommendation reset are skipped.
            dispatcherProvider.io.pendingWork().await()

            // Same split by SDK level as logout: preview channels and the AppChannelsService alarm
            // on Oreo and later, notifications and the UpdateRecommendationsService alarm before.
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
                // Removes every notification this app has posted.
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

            // Called with true, while logout passes false.
            recommendations.reset(true)

    }
}
