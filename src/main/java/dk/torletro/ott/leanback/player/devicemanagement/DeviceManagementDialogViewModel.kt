package dk.torletro.ott.leanback.player.devicemanagement

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import dk.soltanex.common.drm.DrmClientRepository
import unnamed.DispatcherProvider

internal class DeviceManagementDialogViewModel(
    private val drmClientRepository: DrmClientRepository,
    application: Application,
    private val dispatcher: DispatcherProvider
) : AndroidViewModel(application) {

    /**
     * Only this class writes the state; observers get the read-only view below.
     */
    private val mutableState = MutableLiveData<DeviceManagementDialogState>()
    val state: LiveData<DeviceManagementDialogState> = mutableState

    /**
     * Sets LiveData.value directly, so this must run on the main thread. Any non-null e() result
     * becomes a generic Error; otherwise the state is Removed.
     */
    private fun removeDevice(device: ActiveDevices.Action) {
        mutableState.value = drmClientRepository
            .removeDevice(device.id)
            .e()?.let {
                DeviceManagementDialogState.Error()
            } ?: DeviceManagementDialogState.Removed
    }

    internal data class ActiveDevices(
        val description: String,
        val devices: List<Action>
    ) {
        /**
         * The id is what removeDevice passes to the repository.
         */
        data class Action(
            val title: String,
            val subtitle: String?,
            val id: String,
            val isPrimary: Boolean,
        )
    }
}
