/*
 * Drives a home-device screen: it loads settings, the primary device, this device's info and the
 * primary home network from DeviceApi, and reduces them to one InHomeState plus a device name and
 * a minimum day count, each published as a StateFlow. setupPage runs once from init and again
 * after every successful select or delete, so the state flows always reflect the latest fetch.
 * Dialogs are nullable StateFlows, where null means hidden. Failures from the repository are shown
 * in the OK dialog rather than thrown. deletePrimary depends on primaryDeviceId, which only
 * setupPage fills in.
 */
package dk.torletro.home.ui.fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dk.torletro.device.api.error.ChangePrimaryException
import dk.torletro.device.api.error.DeleteDeviceException
import dk.torletro.device.api.model.DeviceInfo
import dk.torletro.device.api.model.DeviceSettings
import dk.torletro.device.api.model.PrimaryDevice
import dk.torletro.device.api.model.PrimaryHomeNetwork
import dk.torletro.tracking.mixpanel.events.MyHomeClickedEvent
import dk.torletro.tracking.mixpanel.events.RemovePrimaryDeviceEvent
import dk.torletro.tracking.mixpanel.events.SelectPrimaryDeviceEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import unnamed.CatalogRepository
import unnamed.DeviceApi
import unnamed.DeviceClass
import unnamed.Logger3
import unnamed.OkDialogData
import unnamed.DeviceIdProvider
import unnamed.InHomeAction
import unnamed.YesNoDialogData
import java.util.concurrent.TimeUnit

/**
 * deviceNotRegisteredError is shown when the fetched data is incomplete. The two select-primary
 * texts are format strings that receive the minimum day count as an Int.
 */
class InHomeViewModel(
    private val sessionProvider: DeviceIdProvider,
    private val deviceRepository: DeviceApi,
    private val catalogRepository: CatalogRepository,
    private val deviceNotRegisteredError: String,
    private val selectPrimaryDeviceTitle: String,
    private val selectPrimaryDeviceText: String,
    private val selectPrimaryDeviceAutomaticText: String,
    private val analyticsTracker: Logger3,
    private val closeAction: () -> Unit
) : ViewModel() {
    // initial state is PENDING_STATE. full state is calculated from DeviceApi in setupPage()
    private val homeState: MutableStateFlow<InHomeState> = MutableStateFlow(InHomeState.PENDING_STATE)
    val currentHomeState: StateFlow<InHomeState>
        get() = homeState

    /**
     * Stays empty until setupPage completes, and stays empty afterwards if neither a device nor a
     * network has a name.
     */
    private val deviceNameState: MutableStateFlow<String> = MutableStateFlow("")
    val deviceNameView: StateFlow<String>
        get() = deviceNameState

    // InHomeSettingsScreen's names for the device name and the home state.
    val message: StateFlow<String>
        get() = deviceNameState
    val state: StateFlow<InHomeState>
        get() = homeState

    /**
     * 14 is shown only until setupPage overwrites it. On mobile it becomes 0, because settings are
     * passed as null there.
     */
    private val minimumDaysState: MutableStateFlow<Int> = MutableStateFlow(14)
    val minimumDaysView: StateFlow<Int>
        get() = minimumDaysState

    /**
     * Non-null means the dialog is visible. The data carries the action run when OK is pressed.
     */
    private val okDialogState: MutableStateFlow<OkDialogData?> = MutableStateFlow(null)
    val okDialogView: StateFlow<OkDialogData?>
        get() = okDialogState

    private val selectHomeDeviceDialogState: MutableStateFlow<YesNoDialogData?> = MutableStateFlow(null)
    val selectHomeDeviceDialogView: StateFlow<YesNoDialogData?>
        get() = selectHomeDeviceDialogState

    /**
     * Null before the first load, or when no primary device exists. In either case deletePrimary
     * sends its tracking event but removes nothing.
     */
    private var primaryDeviceId: String? = null

    init {
        setupPage()
    }

    /**
     * The day count is truncated, not rounded. For example, 1,300,000 seconds is about 15.05 days
     * and becomes 15, while a null setting gives 0.
     */
    private fun setupInHomeViewModelState(device: PrimaryDevice?, network: PrimaryHomeNetwork?, deviceSettings: DeviceSettings?, deviceInfo: DeviceInfo?) {
        // minimum days
        minimumDaysState.value = TimeUnit.SECONDS.toDays(deviceSettings?.minimumPeriodToChangePrimaryHomeDeviceInSeconds?.toLong() ?: 0L).toInt()

        // device name, from the device or else from the network
        deviceNameState.value = device?.deviceName ?: network?.name ?: ""

        val isPrimary = deviceInfo?.isPrimaryHome == true
        val isAutomatic = device?.isAutomaticPrimaryHome == true
        // A network counts only when no primary device was returned. setupPage never fetches the
        // network when a device exists.
        val onNetwork = device == null && network != null
        val blocked = deviceInfo?.shouldWaitToBecomePrimaryHome ?: false

        // set normal state, depending on current settings.
        homeState.value = when {
            // The branch order sets priority. For example, a device that is primary and also
            // blocked shows PRIMARY. On mobile, deviceInfo is null, so only the network, automatic
            // and not-primary outcomes can occur.
            onNetwork -> InHomeState.NETWORK_PRIMARY
            isPrimary && isAutomatic -> InHomeState.AUTOMATIC_PRIMARY
            isPrimary -> InHomeState.PRIMARY
            blocked -> InHomeState.LOCKED
            isAutomatic -> InHomeState.AUTOMATIC_NOT_PRIMARY
            else -> InHomeState.NOT_PRIMARY
        }
    }

    /**
     * Pressing OK first clears the dialog and then runs postAction. This lets a caller such as
     * setupPage close the screen afterwards.
     */
    private fun showOkDialog(text: String, postAction: () -> Unit) {
        viewModelScope.launch {
            okDialogState.value = OkDialogData(text) {
                hideOkDialog()
                postAction.invoke()
            }
        }
    }

    fun hideOkDialog() {
        viewModelScope.launch {
            okDialogState.value = null
        }
    }

    fun hideSelectHomeDeviceDialog() {
        viewModelScope.launch {
            selectHomeDeviceDialogState.value = null
        }
    }

    /**
     * The tracking event is sent whether or not the change succeeded. On success the page is
     * reloaded; on failure only a dialog is shown.
     */
    fun selectPrimary() {
        viewModelScope.launch {
            // A failure is read as a ChangePrimaryException to get its message; any other failure
            // shows its own message.
            val error = deviceRepository.changePrimaryDevice(sessionProvider.getDeviceId()).exceptionOrNull()

            // The starting point is read from the state as it was before this change, since the
            // reload has not happened yet.
            val startingPoint = if (
                currentHomeState.value == InHomeState.AUTOMATIC_NOT_PRIMARY ||
                currentHomeState.value == InHomeState.AUTOMATIC_PRIMARY
            ) {
                SelectPrimaryDeviceEvent.SetPrimaryStartingPoint.Automatic
            } else {
                SelectPrimaryDeviceEvent.SetPrimaryStartingPoint.Manual
            }
            analyticsTracker.track(SelectPrimaryDeviceEvent(startingPoint))

            if (error == null) {
                setupPage()
            } else {
                // Falls back to the throwable's own message, or an empty string when that is null.
                showOkDialog((error as? ChangePrimaryException)?.error?.errorMessage ?: error.message.orEmpty(), {})
            }
        }
    }

    fun executeAction(action: InHomeAction) {
        when (action) {
            InHomeAction.NavigateBackToSettings -> closeAction()
            InHomeAction.RemoveAutomaticPrimary -> deletePrimary()
        }
    }

    fun deletePrimary() {
        viewModelScope.launch {
            analyticsTracker.track(RemovePrimaryDeviceEvent(RemovePrimaryDeviceEvent.PrimaryDeviceType.AUTOMATIC))
            // The id comes from the last setupPage. If that load failed or found no device, this
            // block is skipped.
            primaryDeviceId?.let {
                deviceRepository.removeDevices(listOf(it))
                    .onSuccess {
                        setupPage()
                    }.onFailure {
                        // Failures are shown the same way as in selectPrimary, but are read as
                        // DeleteDeviceException.
                        showOkDialog((it as? DeleteDeviceException)?.error?.errorMessage ?: it.message.orEmpty(), {})
                    }
            }
        }
    }

    /**
     * The four fetches run one after another in a single coroutine, and any failed result becomes
     * null. Repeated calls can overlap, and whichever finishes last writes the final state.
     */
    fun setupPage() {
        viewModelScope.launch {
            val deviceSettingsOrNull = deviceRepository.getDeviceSettings().getOrNull()
            val primaryDeviceOrNull = deviceRepository.getPrimaryDevice().getOrNull()
            val deviceInfoOrNull = deviceRepository.getDeviceInfo(sessionProvider.getDeviceId()).getOrNull()
            // The network is fetched only when there is no primary device, so at most one of the
            // two is non-null.
            val primaryHomeNetworkOrNull = if (primaryDeviceOrNull != null) null else deviceRepository.getPrimaryHomeNetwork().getOrNull()

            // tracking which state we are on
            val type = when {
                primaryDeviceOrNull != null -> MyHomeClickedEvent.PrimaryDeviceType.PRIMARY_DEVICE
                primaryHomeNetworkOrNull != null -> MyHomeClickedEvent.PrimaryDeviceType.NETWORK_PRIMARY
                else -> MyHomeClickedEvent.PrimaryDeviceType.NO_PRIMARY
            }
            analyticsTracker.track(MyHomeClickedEvent(type))

            // setting look-up-ids
            primaryDeviceId = primaryDeviceOrNull?.deviceId

            // Mobile skips the completeness check below and derives the state from the device and
            // network alone.
            if (catalogRepository.getDeviceClass() is DeviceClass.Mobile) {
                setupInHomeViewModelState(
                    primaryDeviceOrNull,
                    primaryHomeNetworkOrNull,
                    deviceSettings = null,
                    deviceInfo = null
                )
            } else if ((deviceSettingsOrNull == null && primaryHomeNetworkOrNull == null) || deviceInfoOrNull == null) {
                // After OK, closeAction leaves the screen.
                showOkDialog(deviceNotRegisteredError, closeAction)
            } else {
                setupInHomeViewModelState(primaryDeviceOrNull, primaryHomeNetworkOrNull, deviceSettingsOrNull, deviceInfoOrNull)
            }
        }
    }

    fun showSelectHomeDeviceDialog() {
        // True only for the two automatic states, and it picks the automatic wording.
        val deviceIsPrimary = currentHomeState.value == InHomeState.AUTOMATIC_PRIMARY || currentHomeState.value == InHomeState.AUTOMATIC_NOT_PRIMARY
        val longText = when {
            deviceIsPrimary -> selectPrimaryDeviceAutomaticText
            else -> selectPrimaryDeviceText
        }
        // The minimum days value is inserted into the text. With the default of 14, a %d
        // placeholder would read "14".
        val text = String.format(longText, minimumDaysView.value)
        viewModelScope.launch {
            // The no-button callback only hides this dialog.
            selectHomeDeviceDialogState.value = YesNoDialogData(
                selectPrimaryDeviceTitle,
                text,
                SelectPrimaryAction(this@InHomeViewModel),
                { hideSelectHomeDeviceDialog() }
            )
        }
    }
}
