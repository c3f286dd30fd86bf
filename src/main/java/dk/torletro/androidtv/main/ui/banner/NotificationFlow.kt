/*
 * Exposes a state flow of raw notifications as a flow of banner models: each collection subscribes
 * upstream and routes every list through a NotificationFilterCollector, which emits the converted
 * list.
 */
package dk.torletro.androidtv.main.ui.banner

import unnamed.BannerDataModel
import dk.torletro.androidtv.notification.domain.TvNotification
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

internal class NotificationFlow(
    private val upstream: StateFlow<List<TvNotification>>,
    private val filterText: String,
    private val viewManager: BannerViewManager
) : Flow<List<BannerDataModel>> {

    /**
     * Since StateFlow collection never completes, this only ends when the collecting coroutine is
     * cancelled.
     */
    override suspend fun collect(collector: FlowCollector<List<BannerDataModel>>) {
        upstream.collect(NotificationFilterCollector(collector, filterText, viewManager))
    }
}
