/*
 * Carries the asset to open and a synopsis mode into the synopsis-to-synopsis action; the bundle
 * keys match those SynopsisArgs.fromBundle reads, so both sides must change together.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavDirections
import dk.soltanex.asset.model.data.AssetType
import dk.soltanex.epg.api.torletro.R
import dk.torletro.synopsis.SynopsisMode

/**
 * Safe-Args directions from one synopsis to another (action_synopsis_to_synopsis), with the
 * arguments SynopsisArgs reads.
 */
class SynopsisNavDirections(val assetId: String, val assetType: AssetType) : NavDirections {
    var synopsisMode: SynopsisMode = SynopsisMode.FULL
        private set

    /**
     * Returns this so the mode can be chained onto the constructor; without a call the mode stays
     * FULL.
     */
    fun setSynopsisMode(synopsisMode: SynopsisMode): SynopsisNavDirections = apply { this.synopsisMode = synopsisMode }

    override val actionId: Int
        get() = R.id.action_synopsis_to_synopsis

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("assetId", assetId)
            putSerializable("assetType", assetType)
            putSerializable("synopsisMode", synopsisMode)
        }
}
