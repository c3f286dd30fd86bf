/*
 * Handles the reply to a channel-order save. A 2xx HTTP status refreshes user info, clears cached
 * channel packages, records analytics and reports Saved to the fragment. Any other status, or a
 * transport failure, reports Failed.
 */
package dk.torletro.ott.leanback.channels.sorting

import okhttp3.ResponseBody
import org.koin.android.ext.android.get
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.AnalyticsTracker
import unnamed.ChannelPackagesRepository

class ChannelOrderCallback(val fragment: ChannelSortingFragment) : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // Success is judged only by the raw status code, and the body is never read.
        if (response.raw().isSuccessful) {
            fragment.updateUserInfoAllowedChannels()
            val channelPackagesRepository: ChannelPackagesRepository = fragment.get()
            channelPackagesRepository.clearChannelPackages()
            val analytics: AnalyticsTracker = fragment.analytics
            analytics.onChannelOrderSaved()
            fragment.updateSaveState(SaveState.Saved)
        } else {
            fragment.updateSaveState(SaveState.Failed)
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        fragment.updateSaveState(SaveState.Failed)
    }
}
