package unnamed

import dk.soltanex.asset.model.data.AssetType
import dk.torletro.synopsis.SynopsisAction2
import kotlinx.coroutines.flow.Flow

/**
 * What the synopsis screen shows: nothing yet, a spinner, the loaded content with the progress
 * events that keep it current, or an error for the asset.
 */
sealed class HeroViewState {
    data object Empty : HeroViewState()

    data object Loading : HeroViewState()

    data class ContentViewState(
        val content: SynopsisContent?,
        val progressAction: Flow<SynopsisAction2>
    ) : HeroViewState()

    data class Error(val message: String, val assetId: String, val assetType: AssetType) : HeroViewState()
}
