package dk.torletro.subscriptions.ui.fragment

import androidx.compose.runtime.Composable
import dk.torletro.subscriptions.ui.SubscriptionsPhoneView
import dk.torletro.subscriptions.ui.SubscriptionsTvView
import unnamed.CatalogRepository
import unnamed.DeviceClass

/** The subscription choice laid out for the device: the TV row or the phone list. */
@Composable
fun SubscriptionsScreen(viewModel: SubscriptionsViewModel, deviceInfo: CatalogRepository) {
    when (deviceInfo.getDeviceClass()) {
        is DeviceClass.Mobile -> SubscriptionsPhoneView(viewModel)
        is DeviceClass.Tv -> SubscriptionsTvView(viewModel)
    }
}
