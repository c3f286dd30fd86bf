/*
 * States and requests of the device-management dialog: the view model receives Load through its
 * events flow to register this device, and posts the other outcomes to its LiveData state.
 */
package dk.torletro.ott.leanback.player.devicemanagement

import androidx.annotation.StringRes
import dk.soltanex.epg.api.torletro.R
import dk.torletro.ott.leanback.player.devicemanagement.DeviceManagementDialogViewModel.ActiveDevices

internal sealed class DeviceManagementDialogState {
    object Idle : DeviceManagementDialogState()
    /** A request to (re)load the devices. */
    object Load : DeviceManagementDialogState()
    object Dismissed : DeviceManagementDialogState()
    object Removed : DeviceManagementDialogState()
    data class ShowActionDevices(val activeDevices: ActiveDevices) :
        DeviceManagementDialogState()
    /**
     * Every Error the view model creates uses this default, so the dialog shows the generic
     * unknown-error title.
     */
    data class Error(@StringRes val errorResourceId: Int = R.string.ErrorUnknownTitle) :
        DeviceManagementDialogState()
}
