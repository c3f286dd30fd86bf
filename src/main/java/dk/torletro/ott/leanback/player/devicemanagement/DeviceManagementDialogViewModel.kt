package dk.torletro.ott.leanback.player.devicemanagement

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import dk.soltanex.common.drm.DeviceStatus
import dk.soltanex.common.drm.DrmClientRepository
import dk.soltanex.epg.api.torletro.R
import dk.torletro.tracking.mixpanel.events.DeviceLimitSeenEvent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import unnamed.Logger3

internal class DeviceManagementDialogViewModel(
    private val drmClientRepository: DrmClientRepository,
    application: Application,
    private val dispatcher: Logger3
) : AndroidViewModel(application) {

    /**
     * Only this class writes the state; observers get the read-only view below.
     */
    private val mutableState = MutableLiveData<DeviceManagementDialogState>()
    val state: LiveData<DeviceManagementDialogState> = mutableState

    /** The dialog's requests: Load registers this device again, or lists the household's devices. */
    val events = MutableSharedFlow<DeviceManagementDialogState>(extraBufferCapacity = 8)

    init {
        viewModelScope.launch {
            events.collect { if (it is DeviceManagementDialogState.Load) load() }
        }
    }

    /** The dialog's remove button on a device. */
    fun handleAction(action: ActiveDevices.Action) = removeDevice(action)

    /**
     * A device registered now closes the dialog; at the limit, the devices come from the refusal.
     */
    private suspend fun load() {
        mutableState.value = when (val status = drmClientRepository.addDeviceSuspend()) {
            is DeviceStatus.Ok -> DeviceManagementDialogState.Dismissed
            is DeviceStatus.GenericError -> DeviceManagementDialogState.Error()
            is DeviceStatus.ErrorMaxDevices -> {
                dispatcher.track(DeviceLimitSeenEvent(DeviceLimitSeenEvent.DeviceManagementType.DEVICE_API))
                DeviceManagementDialogState.ShowActionDevices(ActiveDevices(status.message, status.devices.map {
                    ActiveDevices.Action(it.deviceName, lastUsed(it.deviceLastUsed), it.deviceId, it.isPrimary)
                }))
            }
        }
    }

    /** "Last used <day> at <time>", in the service's time zone (the device API gives seconds). */
    private fun lastUsed(seconds: Long): String {
        val context = getApplication<Application>()
        val day = SimpleDateFormat("d. MMMM", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("Europe/Copenhagen") }
        val time = SimpleDateFormat("HH:mm", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("Europe/Copenhagen") }
        val date = Date(seconds * 1000)
        return context.getString(R.string.DateUtilSubtitle, context.getString(R.string.DateUtilLastUsed), day.format(date), time.format(date))
    }

    /**
     * Any failure becomes a generic Error; otherwise the state is Removed and this device is
     * registered again in the freed place.
     */
    private fun removeDevice(device: ActiveDevices.Action) {
        viewModelScope.launch {
            mutableState.value = runCatching { drmClientRepository.removeDevice(device.id).await() }
                .exceptionOrNull()?.let {
                    DeviceManagementDialogState.Error()
                } ?: DeviceManagementDialogState.Removed
            if (mutableState.value == DeviceManagementDialogState.Removed) load()
        }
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
