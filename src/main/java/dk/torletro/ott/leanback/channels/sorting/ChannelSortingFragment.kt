/*
 * Fragment that lists the user's named allowed channels in a six-column grid and saves their
 * reordering to the server. onCreate fills the list from user info, and onStart binds the adapter
 * and requests the stored order. saveChannelOrder posts the adapter's current order and hands the
 * reply to ChannelOrderCallback. Each save state reaches the title view through updateSaveState.
 */
package dk.torletro.ott.leanback.channels.sorting

import android.app.Activity
import android.os.Bundle
import dk.soltanex.torletro.tv.domain.model.odp.utils.TimeKeeper
import dk.torletro.ott.leanback.api.odp.OdpDataSource
import dk.torletro.userInfo.model.AllowedChannel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import retrofit2.Call
import unnamed.AnalyticsTracker
import unnamed.BaseGridFragment
import unnamed.ChannelOrderEvent
import unnamed.ChannelOrderLoadCallback
import unnamed.ChannelOrderSaver
import unnamed.ChannelPackagesRepository
import unnamed.Logger3
import unnamed.UserInfoProvider

class ChannelSortingFragment : BaseGridFragment(), ChannelOrderSaver {

    private val odpDataSource: OdpDataSource by inject()
    private val userInfoSource: UserInfoProvider by inject()
    val analytics: AnalyticsTracker by inject()
    private val eventBus: Logger3 by inject()

    internal val allowedChannels: MutableList<AllowedChannel> = ArrayList()
    /**
     * Held so that onDestroy can cancel an unfinished save, and only the latest call is kept.
     */
    private var pendingCall: Call<ResponseBody>? = null
    private var savingStartedAt: Long = 0

    lateinit var channelAdapter: AllowedChannelAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val channelPackagesRepository: ChannelPackagesRepository = get()
        channelPackagesRepository.clearChannelPackages()

        val allowedChannels = userInfoSource.getUserInfo()?.allowedChannels
        // Channels whose name is null or empty are dropped, and null user info leaves the list
        // empty.
        allowedChannels?.map { allowedChannel ->
            if (!allowedChannel.name.isNullOrEmpty()) {
                this.allowedChannels.add(allowedChannel)
            }
        }

        // This is set only when an activity is attached, and onStart reads this lateinit, so it
        // must be set by then.
        activity?.let {
            channelAdapter = AllowedChannelAdapter(it, this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        pendingCall?.cancel()
    }

    override fun onStart() {
        super.onStart()

        requireVerticalGridView().apply {
            setNumColumns(6)
            adapter = channelAdapter
        }

        activity?.let {
            odpDataSource.getChannelOrder().enqueue(
                ChannelOrderLoadCallback(
                    fragment = this,
                    activity = it
                )
            )
        }
    }

    fun updateUserInfoAllowedChannels() {
        MainScope().launch {
            userInfoSource.fetchUserInfo()
        }
    }

    override fun saveChannelOrder() {
        eventBus.track(ChannelOrderEvent())

        // The event is tracked even when no activity is attached and nothing is saved.
        val activity = this.activity ?: return

        updateSaveState(SaveState.Saving)

        // Example: ids 3, 7 and 1 become the plain-text body order=3,7,1.
        val order = channelAdapter.channelItems
            .map {
                it.id
            }
            .joinToString(",")
            .let {
                "order=$it"
            }
            .toRequestBody("text/plain".toMediaTypeOrNull())

        // If the call is null, no callback is queued, so the title stays on Saving.
        pendingCall = odpDataSource.setChannelOrder(order)?.also {
            it.enqueue(
                ChannelOrderCallback(
                    fragment = this
                )
            )
        }
        // The result is set as soon as the request is queued, before any reply arrives.
        activity.setResult(Activity.RESULT_OK)
    }

    fun updateSaveState(saveState: SaveState) {
        when (saveState) {
            SaveState.Saving -> {
                savingStartedAt = TimeKeeper.getNow()
                saveState(saveState)
            }

            SaveState.Saved,
            SaveState.Failed -> {
                // Show the saving message for at least 750 ms.
                val delta = TimeKeeper.getNow() - savingStartedAt
                // Example: a reply 300 ms after Saving waits 450 ms more, and a reply after 900 ms
                // is shown at once.
                val extraTime = if (delta < 750) (750 - delta) else 0L
                // Posted through the title view, so the change runs on its UI thread after the
                // delay.
                titleView.postDelayed({ saveState(saveState) }, extraTime)
            }
        }
    }

    private fun saveState(saveState: SaveState) {
        (titleView as ChannelSortingTitleView).setSaveState(saveState)
    }
}
