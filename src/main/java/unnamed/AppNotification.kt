/*
 * Defines a closed set of in-app notifications, so a `when` over it can be exhaustive. Each
 * subclass fixes its title and text (mostly from string resources), icon, dismissibility,
 * importance (mostly CRITICAL), optional tap intent with button label and a distinct positive id,
 * then adds its own negative code. The codes run downward one at a time from -1073741824.
 * Data-class equality rests only on each subclass's own constructor properties.
 */
package unnamed

import android.app.Application
import android.content.Intent
import android.provider.Settings
import androidx.core.net.toUri
import dk.soltanex.epg.api.torletro.R
import dk.torletro.androidtv.notification.domain.Importance
import dk.torletro.androidtv.notification.utils.AppPendingIntent

sealed class AppNotification(
    open val title: String?,
    open val text: String?,
    open val smallIcon: Int,
    open val dismissible: Boolean,
    open val importance: Importance?,
    open val contentIntent: AppPendingIntent?,
    open val contentButtonLabel: String?,
    open val id: Int
) {

    /**
     * Shorthand for notifications without a tap action: it fixes the icon to ic_outage_warning and
     * passes null for the content intent and the button label.
     */
    constructor(
        title: String?,
        text: String?,
        dismissible: Boolean,
        importance: Importance?,
        id: Int
    ) : this(title, text, R.drawable.ic_outage_warning, dismissible, importance, null, null, id)

    /**
     * Distinct per subclass; only CustomNotification makes it mutable, starting at 0.
     */
    abstract val code: Int

    /**
     * Opens the store listing for this app; removing .debug makes a package name such as x.debug
     * point at the listing for x. Text and button label are empty strings rather than null.
     */
    data class TombstonedNotification(val context: Application) : AppNotification(
        context.getString(R.string.TombstoningTitle),
        "",
        R.drawable.ic_outage_warning,
        false,
        Importance.CRITICAL,
        AppPendingIntent.CREATOR.activityOf(
            Intent(
                Intent.ACTION_VIEW,
                String.format("market://details?id=%s", context.packageName.replace(".debug", ""))
                    .toUri()
            )
        ),
        "",
        7979
    ) {

        override val code = -1073741829

        override fun toString() = "TombstonedMessage(context=$context)"
    }

    /**
     * Overrides every inherited property with null, 0 or false, so its getters return these values
     * instead of the ones passed to the secondary constructor.
     */
    class CustomNotification protected constructor() : AppNotification(null, null, false, null, 0) {

        override val title: String? = null

        override val text: String? = null

        override val smallIcon = 0

        override val dismissible = false

        override val importance: Importance? = null

        override val contentIntent: AppPendingIntent? = null

        override val contentButtonLabel: String? = null

        override var code: Int = 0

        /**
         * Any two instances are equal whatever their code, which matches the class-based hashCode
         * below.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is CustomNotification
        }

        override fun hashCode(): Int = javaClass.hashCode()

        override fun toString() =
            "Custom(title=null, text=null, smallIcon=0, isDismissible=false, importance=null, contentIntent=null, contentButtonLabel=null)"
    }

    data class LoginNotification(val context: Application, val intent: AppPendingIntent) :
        AppNotification(
            context.getString(R.string.NotificationNotLoggedInTitle),
            context.getString(R.string.NotificationNotLoggedInSubtitle),
            R.drawable.ic_outage_warning,
            false,
            Importance.CRITICAL,
            intent,
            context.getString(R.string.LoginSignInAction),
            7752103
        ) {

        /**
         * -1 shl 30 equals -1073741824, the top of the descending run that the other codes
         * continue.
         */
        override val code = -1 shl 30

        override fun toString() = "Login(context=$context, intent=$intent)"
    }

    /**
     * Tapping opens the system Wi-Fi settings screen.
     */
    data class NoInternetNotification(val context: Application) : AppNotification(
        context.getString(R.string.NetworkNoConnectionTitle),
        context.getString(R.string.NotificationNoConnectionSubtitle),
        R.drawable.ic_outage_warning,
        false,
        Importance.CRITICAL,
        AppPendingIntent.CREATOR.activityOf(Intent(Settings.ACTION_WIFI_SETTINGS)),
        context.getString(R.string.NotificationNoConnectionAction),
        7772777
    ) {

        override val code = -1073741826

        override fun toString() = "NoInternet(context=$context)"
    }

    data class AppUpgradeNotification(val context: Application) : AppNotification(
        context.getString(R.string.NotificationAppUpdateTitle),
        context.getString(R.string.NotificationAppUpdateSubtitle),
        R.drawable.ic_outage_warning,
        true,
        Importance.CRITICAL,
        AppPendingIntent.CREATOR.activityOf(
            Intent(
                Intent.ACTION_VIEW,
                String.format("market://details?id=%s", context.packageName.replace(".debug", ""))
                    .toUri()
            )
        ),
        context.getString(R.string.NotificationAppUpdateAction),
        7755337
    ) {

        override val code = -1073741827

        override fun toString() = "AppUpgrade(context=$context)"
    }

    /**
     * Built through the shorthand constructor, so it is dismissible but carries no tap intent or
     * button label.
     */
    data class OSUpgradeNotification(val context: Application) : AppNotification(
        context.getString(R.string.NotificationOSUpdateTitle),
        context.getString(R.string.NotificationOSUpdateSubtitle),
        true,
        Importance.CRITICAL,
        7735337
    ) {

        override val code = -1073741830

        override fun toString() = "OSUpgrade(context=$context)"
    }

    /**
     * Uses the platform info icon instead of the outage warning; the nullable intent is passed
     * through unchanged as the content intent.
     */
    data class NavigationOnboardingNotification(
        val context: Application,
        val intent: AppPendingIntent?
    ) : AppNotification(
        context.getString(R.string.NotificationNavigationOnboardingTitle),
        context.getString(R.string.NotificationNavigationOnboardingSubtitle),
        android.R.drawable.ic_menu_info_details,
        false,
        Importance.CRITICAL,
        intent,
        context.getString(R.string.NotificationNavigationOnboardingAction),
        7735339
    ) {

        override val code = -1073741828

        override fun toString() = "NavigationOnboarding(context=$context, intent=$intent)"
    }

    /**
     * Title and text are constructor properties here, so equality and hashing compare them; they
     * are also non-null, which narrows the inherited types.
     */
    data class FallbackNotification(override val title: String, override val text: String) : AppNotification(
        title,
        text,
        false,
        Importance.CRITICAL,
        7718671
    ) {

        override val code = -1073741825

        override fun toString() = "Fallback(title=$title, text=$text)"
    }
}
