package dk.torletro.ott.leanback.main

import dk.torletro.connectivity.ConnectivityListener
import unnamed.AppNotification

private suspend fun MainActivityViewModel.handleNetworkNotification(it: ConnectivityListener.NetworkStatus) {
    // Any status other than the available instance is treated as offline and notifies.
    if (it != ConnectivityListener.NetworkStatus.AvailableState.instance) {
        resumedState.emit(AppNotification.NoInternetNotification(application))
    } else {
        resumedState.setState(-1073741826)
    }
}
