package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The channel shop's access (ChannelShopRepositoryImpl): whether the user has any shop access, and
 * whether the subscription can be changed.
 */
interface ChannelShopSource {
    fun getDeviceClass(): DeviceClass

    fun refresh()

    /** Emits whether the subscription can be changed (downgraded) in the shop. */
    fun getAccessFlow(): Flow<Boolean>

    suspend fun hasAccess(): Boolean

    fun invalidate()

    fun shouldShow(changeSubscription: Boolean): Boolean
}
