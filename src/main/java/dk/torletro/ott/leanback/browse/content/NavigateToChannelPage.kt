/*
 * Looks up the navigation item for a page link and, if one is found, starts ChannelsActivity with
 * it as the channels_navigation extra.
 */
package dk.torletro.ott.leanback.browse.content

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import dk.torletro.ott.leanback.channels.page.ChannelsActivity

internal suspend fun RowsViewModel.navigateToChannelPage(pageLinkGuid: String, activity: FragmentActivity) {
    navigationRepository.getPageNavigationItem(pageLinkGuid)?.also {
        val intent = Intent(activity, ChannelsActivity::class.java)
        intent.putExtra("channels_navigation", it)
        activity.startActivity(intent)
    }
}
