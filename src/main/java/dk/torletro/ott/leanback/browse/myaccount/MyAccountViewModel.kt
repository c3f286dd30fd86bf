/*
 * Builds the state for the TV account screen and handles logout. loadData runs in viewModelScope.
 * If the user has the recording feature, it subscribes to the quota stream on the io scheduler and
 * publishes RecordingData on the main thread. It then publishes DataLoaded with the user names,
 * device values and an IPv4 address. Both state kinds share the one uiState LiveData, so an
 * observer sees whichever was set last and must handle each subtype.
 */
package dk.torletro.ott.leanback.browse.myaccount

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ServiceStore
import unnamed.CrashReporter2
import unnamed.DebugSettings
import unnamed.DeviceInfoProvider
import unnamed.Logger3
import unnamed.LogoutEvent
import unnamed.RecordingRepository3
import unnamed.TokenSource
import unnamed.UserInfoProvider
import java.net.Inet4Address

class MyAccountViewModel(val session: UserInfoProvider,
                         private val authRepository: TokenSource,
                         private val deviceInfo: DeviceInfoProvider,
                         private val connectivityManager: ConnectivityManager,
                         private val npvrRepository: RecordingRepository3,
                         private val tracker: ServiceStore,
                         private val eventChannel: Logger3): ViewModel() {
    val uiState = MutableLiveData<MyAccountState>()
    private val disposables = CompositeDisposable()

    @SuppressLint("CheckResult")
    fun loadData() {
        viewModelScope.launch {
            // Quota is requested only when user info exists and hasNpvr is true; otherwise
            // RecordingData is never published.
            session.getUserInfo()?.let { userInfo ->
                if(userInfo.hasNpvr()) {
                    // Quota errors go to CrashReporter2 and leave uiState unchanged; the
                    // subscription is kept in disposables so onCleared can dispose it.
                    npvrRepository.recordingService.getPvrQuota()
                        .map { MyAccountState.RecordingData(it.currentlyRecordedHours.toInt(), it.recordedHoursQuota) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { recordingData -> uiState.value = recordingData },
                            { e -> CrashReporter2.e(e) }
                        ).also { disposables.add(it) }
                }
            }

            val username = session.getUserInfo()?.userName
            val fullName = session.getUserInfo()?.getFullName()
            //  Try fetching the IP
            var ipAddress = ""
            // Any exception while reading the link properties is caught below and logged, and
            // ipAddress stays empty.
            try {
                val linkProperties = connectivityManager.getLinkProperties(connectivityManager.activeNetwork)
                ipAddress = linkProperties?.let {
                    val addresses = linkProperties.linkAddresses?.map { it.address }?.filterIsInstance<Inet4Address>().orEmpty()
                    var result = ""
                    for(addr in addresses) {
                        if(!addr.isLoopbackAddress) {
                            result = addr.hostAddress ?: ""
                            break
                        }
                    }
                    result
                } ?: ""
            }
            catch (ex: Exception) {
                CrashReporter2.logError("Error fetching IP address in My Account - $ex")
            }

            // appVersion is not passed, so the default declared in DataLoaded is used.
            uiState.value = MyAccountState.DataLoaded(username, fullName, deviceInfo.getShortDeviceId(), ipAddress, deviceName = deviceInfo.getDeviceName())
        }
    }

    /**
     * A click on the app version counts towards opening developer mode. Throws
     * ClassCastException if the bound ServiceStore is not the developer mode manager.
     */
    fun registerClick() = (tracker as DebugSettings).registerClick()

    override fun onCleared() {
        // Disposes every tracked quota subscription, so no result reaches uiState after the
        // ViewModel is gone.
        disposables.clear()
        super.onCleared()
    }

    fun logout() {
        // The pause runs in viewModelScope, so if the ViewModel is cleared during the delay the
        // coroutine is cancelled and authRepository.logout is not called.
        viewModelScope.launch {
            eventChannel.post(LogoutEvent)
            //  Short pause before logging out
            delay(500L)

            authRepository.logout()
        }
    }
}
