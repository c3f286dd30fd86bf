package unnamed

import kotlinx.coroutines.flow.StateFlow

/**
 * The outage fallback repository: the latest polled status and the fallback channel list.
 */
interface Settings2 {
    val stateFlow: StateFlow<FallbackInfo>

    val status: FallbackInfo

    suspend fun getChannels(): Result<List<FallbackChannel>>
}
