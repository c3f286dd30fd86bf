/*
 * Holds one launchable app tile: its label, package, launch intent and banner, plus its grid state
 * (priority, edit mode, bound card and position). resolveIntent keeps the stored intent for every
 * package but one. For that package it builds a view intent to a deep link, and the premium flag
 * picks which link.
 */
package unnamed

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import dk.torletro.ott.leanback.browse.externalapps.repository.NetflixInteractiveId

data class AppItem(
        val label: String,
        val packageName: String,
        val intent: Intent,
        val banner: Drawable,
        var priority: Int = 1000,
        var isEditMode: Boolean = false
) {
    /** The card showing the item and its place in the grid, set when the grid binds it. */
    var cardView: View? = null
    var viewIndex: Int = -1

    fun resolveIntent(isPremium: Boolean): Intent {
        return if (packageName == "com.netflix.ninja") {
            val intent = Intent(Intent.ACTION_VIEW)
            val uri = if (isPremium) NetflixInteractiveId.FRONT_PAGE.uri else NetflixInteractiveId.APP_LIST.uri
            intent.data = Uri.parse(uri)
            // Lets the intent reach the app even when it is in the stopped state.
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
            // Limits resolution to that one app, so no chooser or other handler can take the link.
            intent.setPackage("com.netflix.ninja")
            intent
        } else {
            this.intent
        }
    }
}
