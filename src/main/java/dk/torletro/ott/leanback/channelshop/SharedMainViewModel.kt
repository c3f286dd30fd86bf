/*
 * Holds channel shop state that screens share through LiveData. Each setter uses postValue, so it
 * can be called from any thread, and observers receive the value later on the main thread.
 */
package dk.torletro.ott.leanback.channelshop

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import dk.torletro.ott.leanback.channelshop.model.ChannelShopConfig
import dk.torletro.ott.leanback.channelshop.model.PointStatus

class SharedMainViewModel : ViewModel() {
    val selectedItem = MutableLiveData<ChannelListItem>()
    val pointStatus = MutableLiveData<PointStatus>()
    val configuration = MutableLiveData<ChannelShopConfig>()
    val dialogId = MutableLiveData<String>()
    val subscriptionId = MutableLiveData<String>()

    /**
     * If several posts happen before dispatch, observers see only the last one. Reading value
     * right after a setter may still return the old one. Only the selected item accepts null.
     */
    fun setSelectedItem(channelListItem: ChannelListItem?) { selectedItem.postValue(channelListItem) }
    fun setPointStatus(status: PointStatus) { pointStatus.postValue(status) }
    fun setConfiguration(conf: ChannelShopConfig) { configuration.postValue(conf) }
    fun setDialogId(id: String) { dialogId.postValue(id) }
    fun setSubscriptionId(id: String) { subscriptionId.postValue(id) }
}
