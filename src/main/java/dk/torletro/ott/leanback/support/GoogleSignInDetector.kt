/*
 * Reports whether the user is signed in to Google by looking for a posted notification whose title
 * matches a sign-in prompt listed in feature config or the built-in title.
 */
package dk.torletro.ott.leanback.support

import dk.ralteza.settings.features.SmartTvFeatureConfig
import unnamed.FeatureStore
import unnamed.NotificationSource

class GoogleSignInDetector(
    private val signInSource: NotificationSource,
    private val featureConfig: FeatureStore
) {
    suspend fun hasSignedInToGoogle(): Boolean {
        // Titles are compared lowercased with all whitespace removed, so "Sign in to Google"
        // becomes "signintogoogle". Blank entries from stray semicolons are dropped.
        val titles = featureConfig
            .getValue(SmartTvFeatureConfig.GoogleSignInNotificationTitles)
            .split(";")
            .toMutableSet()
            .apply { add("Sign in to Google") }
            .map { it.lowercase().replace("\\s+".toRegex(), "") }
            .filter { it.isNotBlank() }
        // A pending sign-in notification means the user is not signed in.
        return !signInSource.anyNotificationWithConstraint { notification ->
            val title = notification.title.lowercase().replace("\\s+".toRegex(), "")
            titles.any { title.contains(it) }
        }
    }
}
