/*
 * Any status other than Available shows the no-internet notification, while Available removes
 * notification -1073741826.
 */
package dk.torletro.ott.leanback.main

import dk.torletro.connectivity.ConnectivityListener
import unnamed.AppNotification

internal suspend fun MainActivityViewModel.handleNetworkNotification(it: ConnectivityListener.NetworkStatus) {
    if (it != ConnectivityListener.NetworkStatus.Available) {
        resumedState.dispatchEvent(AppNotification.NoInternetNotification(application))
    } else {
        resumedState.removeNotification(-1073741826)
    }
}
