/*
 * Exposes the supplier as a ValueSource of StreamParamsUseCase and defines the Params bundle of
 * asset, channel, stream type, device, platform and application values.
 */
package unnamed

import dk.torletro.concurrency.usecase.ConcurrentStreamsSupplier

class StreamParamsRequest(supplier: ConcurrentStreamsSupplier) {

    val useCase: ValueSource<StreamParamsUseCase> = supplier

    data class Params(
        val assetId: String,
        val channelId: Int,
        val streamType: String,
        val deviceId: String,
        val platform: String,
        val application: String
    )
}
