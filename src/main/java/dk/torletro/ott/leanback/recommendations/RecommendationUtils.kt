package dk.torletro.ott.leanback.recommendations

import android.app.AlarmManager
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.recommendation.app.ContentRecommendation
import dk.torletro.ott.leanback.R
import dk.soltanex.torletro.tv.domain.model.odp.Program
import dk.torletro.ott.leanback.core.model.Content
import dk.soltanex.torletro.tv.domain.model.core.PresenterArea
import unnamed.getAlarmManager
import dk.torletro.ott.leanback.extensions.getNotificationManager
import dk.torletro.ott.leanback.synopsis.SynopsisActivity
import dk.torletro.ott.leanback.util.AppUtils
import dk.torletro.ott.leanback.util.BookmarkManager

class RecommendationUtils {
    companion object {
        /**
         * The delay in ms before the first recommendations update.
         */
        private const val INITIAL_DELAY = 5000L

        /**
         * The recommendations notification tag. Recommendations make use of the tag and supply an id
         * so that they may be updated if needed.
         */
        private const val RECOMMENDATION_NOTIFICATIONS_TAG = "recommendations"

        /**
         * Starts repeating updates for the recommendations row.
         *
         * The recommendations will be updated every 12 hours, but can be updated even more often
         * by calling the related service.
         *
         * @param context the application context.
         */
        fun scheduleRecommendationUpdate(context: Context) {
            val alarmManager = getAlarmManager(context)
            // The start time is read on the since-boot clock, so 5000 means five seconds after
            // boot, not after this call. Once that moment has passed, the first update runs as
            // soon as the system allows. ELAPSED_REALTIME never wakes the device, so an update
            // that falls due during sleep waits until the device wakes.
            alarmManager.setInexactRepeating(
                    AlarmManager.ELAPSED_REALTIME,
                    INITIAL_DELAY,
                    AlarmManager.INTERVAL_HALF_DAY,
                    getAlarmIntent(context)
            )
        }

        /**
         * Cancels any recommendation updates.
         *
         * @param context the application context.
         */
        @JvmStatic
        fun cancelRecommendationUpdate(context: Context) {
            // Cancelling works only because getAlarmIntent rebuilds an equal PendingIntent: same
            // request code, component and action.
            getAlarmManager(context).cancel(getAlarmIntent(context))
        }

        /**
         * Obtains the alarm intent for the [AlarmManager].
         *
         * @param context the application context.
         * @return the recommendations intent that can be used to start the repeating alarm for
         * updating the recommendations row.
         **/
        private fun getAlarmIntent(context: Context): PendingIntent {
            return PendingIntent.getService(
                    context,
                    0,
                    Intent(context, UpdateRecommendationsService::class.java),
                    0
            )
        }

        /**
         * Creates a [ContentRecommendation] based off of a [Program].
         *
         * @param context the application context.
         * @param program the [Program] to create the content recommendation from.
         * @return the [ContentRecommendation].
         */
        fun createRecommendation(context: Context,
                                 program: Program): ContentRecommendation {

            // Picasso's get() loads the cover image synchronously and throws IOException if the
            // load fails, so this method has to run off the main thread.
            val recommendationBuilder = ContentRecommendation.Builder()
                    .setTitle(program.title)
                    .setText(program.getSubtitle(context, PresenterArea.BROWSE))
                    .setIdTag(program.id)
                    .setColor(ContextCompat.getColor(context, R.color.notification_background_color))
                    .setContentImage(AppUtils.getPicassoInstance(context).load(program.coverImageUrl).get())
                    .setBadgeIcon(R.drawable.logo_tv_film)
                    .setBackgroundImageUri(program.backgroundImageUrl)
                    .setContentIntentData(ContentRecommendation.INTENT_TYPE_ACTIVITY,
                            buildContentIntent(context, program),
                            0,
                            null)
                    .setAutoDismiss(true)

            // Include progress if it is saved.
            val bookmark = BookmarkManager.getBookmark(program.id)
            // Progress is shown only when a bookmark exists and is above 0. The percentage is used
            // as is against a maximum of 100, so it is expected to lie between 0 and 100.
            if (bookmark != null && bookmark.percentage > 0) {
                recommendationBuilder.setProgress(100, bookmark.percentage)
            }

            // Return the recommendation.
            return recommendationBuilder.build()
        }

        /**
         * Builds an [Intent] for the action a user performs when clicking on a recommendation
         * notification.
         *
         * @param context the application context.
         * @param program the program for which an intent is being built for.
         * @return an [Intent] for the action a user does when clicking on a recommendation
         * notification.
         */
        private fun buildContentIntent(context: Context, program: Program): Intent {
            val contentIntent = Intent(context, SynopsisActivity::class.java)
            // Putting the program id in the action makes each recommendation's intent distinct
            // under Intent equality. Without it, PendingIntents for different programs could match
            // each other and open the wrong synopsis.
            contentIntent.action = "Recommendation Action - Program ID: ${program.id}"
            contentIntent.putExtra("dk.torletro.ott.leanback.synopsis_content", Content(program))
            contentIntent.putExtra("dk.torletro.ott.leanback.is_related_content", false)
            return contentIntent
        }

        /**
         * Creates a new recommendations notification.
         *
         * @param notification the notification to be shown in the recommendations row.
         * @param id the ID to be used for the recommendations notification.
         * @param context the application context.
         */
        fun showNotification(notification: Notification, id: Int, context: Context) {
            val notificationManager = getNotificationManager(context)
            // Tag plus id identify the notification, so a repeated id replaces the earlier
            // recommendation instead of adding one.
            notificationManager.notify(RECOMMENDATION_NOTIFICATIONS_TAG, id, notification)
        }

        /**
         * Clears all notifications in this application's package.
         *
         * @param context the application context.
         */
        @JvmStatic
        fun clearNotifications(context: Context) {
            // This removes every notification the package has posted, not only the
            // recommendations.
            getNotificationManager(context).cancelAll()
        }

    }
}
