package dk.torletro.ott.leanback.player.usecase

import dk.soltanex.asset.model.data.Asset
import dk.soltanex.asset.model.data.AssetType
import dk.soltanex.torletro.tv.domain.model.odp.utils.TimeKeeper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import unnamed.AssetRepository
import unnamed.FlowUseCase
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Pulls out updated live program information for a channel to keep the UI up to date
 * with the currently playing asset.
 *
 * It will hit the ODP for new infortion with a refresh rate that tries to match the remaining duration
 * of the currently playing asset, but with a minimum delay of 10sec between polling.
 */
class UpdateLiveContentUseCase(
    contentBingeProvider: CoroutineDispatcher,
    private val assetRepository: AssetRepository,
    ) : FlowUseCase<UpdateLiveContentUseCase.Params, Asset>(
    contentBingeProvider,
) {
    /**
     * Allows a single retry per execute call, and is shared by every flow this instance returns.
     */
    private val retryScheduled = AtomicBoolean(false)

    override fun execute(params: Params): Flow<Asset> {
        // Reset here so each new flow gets its own retry.
        retryScheduled.set(false)
        return flow {
            val asset = params.asset

            // Placeholder assets are emitted as they are; real live programs are polled for updates
            val initialAsset = (asset.takeIf { it.title.isEmpty() || it.title == "Ingen programinfo" || it.id == "1" }
                ?: run {
                    // The first fetch runs at once. This call returns only after a failure that
                    // can't be retried, so the flow then completes without emitting the passed
                    // asset.
                    updateContentWithDelay(asset.channelId.toString(),
                        0L) {
                        emit(it)
                    }
                    return@flow
                })
            emit(initialAsset)
        }
    }

    private suspend fun updateContentWithDelay(channelId: String, delayInMillis: Long, onAsset: suspend (Asset) -> Unit) {

        if (delayInMillis > 0L) {
            delay(delayInMillis)
        }

        val result = assetRepository.fetchAssetDetails(channelId, AssetType.LIVE_PROGRAM_ASSET)
        if (result.isFailure) {
            // Only the first failure is retried, after 5 s. Any later failure stops polling.
            if (retryScheduled.compareAndSet(false, true)) {
                updateContentWithDelay(channelId, retryDelayMillis, onAsset)
            }
            return
        }
        val updatedAsset = result.getOrNull() as Asset.ProgramAsset
        onAsset(updatedAsset)

        // Wait until the current program ends, but at least the minimum delay
        val averagePadding = TimeUnit.SECONDS.toMillis(10)
        val timeTillRemainingEnds = updatedAsset
            .duration
            .end
            .time - TimeKeeper.getNow()

        // A program ending in 3 min gives a 180000 ms wait; one already over waits the 10000 ms
        // floor.
        val packagePadding = maxOf(timeTillRemainingEnds, averagePadding)
        return updateContentWithDelay(
            channelId = channelId,
            delayInMillis = packagePadding,
            onAsset
        )
    }

    data class Params(
        val asset: Asset,
    )

    companion object {
        private val retryDelayMillis = TimeUnit.SECONDS.toMillis(5)
    }
}
