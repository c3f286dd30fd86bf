/*
 * Android helpers that fetch the AlarmManager, resolve a drawable by name, and open another
 * installed app by package name. launchExternalApp picks an intent first. For one hard-coded
 * package it is a fixed view URI. For any other package it is the leanback launch intent, or else
 * the normal launch intent. If no intent is found, or starting it fails, it opens the Play Store
 * details page instead.
 */
package unnamed

import android.app.AlarmManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.FragmentActivity

import dk.torletro.ott.leanback.browse.externalapps.repository.NetflixInteractiveId

internal fun getAlarmManager(context: Context): AlarmManager {
    return context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
}

internal fun getDrawableId(context: Context, resourceName: String?): Int? {
    // Null or empty names skip the lookup. getIdentifier returns 0 when no drawable has that name
    // in this app's package, so that case yields null.
    if (resourceName.isNullOrEmpty()) return null
    val drawableId = context.resources.getIdentifier(resourceName, "drawable", context.packageName)
    return if (drawableId > 0) drawableId else null
}

internal fun launchExternalApp(fragmentActivity: FragmentActivity, packageName: String) {
    var leanbackLaunchIntent: Intent?
    val nnLeanbackLaunchIntent =

        if (packageName == "com.netflix.ninja") {
            leanbackLaunchIntent = Intent(Intent.ACTION_VIEW, Uri.parse(NetflixInteractiveId.APP_LIST.uri)).apply {
                addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
                setPackage("com.netflix.ninja")
            }
            leanbackLaunchIntent
        } else {
            val leanbackLaunchIntent = fragmentActivity.packageManager
                ?.getLeanbackLaunchIntentForPackage(packageName)
            leanbackLaunchIntent ?: fragmentActivity.packageManager
                ?.getLaunchIntentForPackage(packageName)
        }

    val intent = nnLeanbackLaunchIntent

    // A null intent, from a null packageManager or an app with no launch entry, goes straight to
    // the store fallback.
    if (intent != null) {
        try {
            fragmentActivity.startActivity(intent)
            return
        } catch (e: ActivityNotFoundException) {
            ErrorReporter.report(Exception("Failed to open external app", e))
        }
    }

    // Launch PlayStore as a last resort
    val launchIntent = Intent(Intent.ACTION_VIEW)
    launchIntent.data = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
    launchIntent.setPackage("com.android.vending")
    // If the Play Store app is missing too, the error is only reported and nothing opens.
    try {
        fragmentActivity.startActivity(launchIntent)
    } catch (e: ActivityNotFoundException) {
        ErrorReporter.report(Exception("Failed to open external app", e))
    }
}
