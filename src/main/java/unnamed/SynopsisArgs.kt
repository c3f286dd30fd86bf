/*
 * Holds the synopsis start arguments in a map that fromBundle fills from a Bundle; each property
 * casts its map entry again on every read.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs
import dk.soltanex.asset.model.data.AssetType
import dk.torletro.synopsis.SynopsisMode

/**
 * The synopsis graph's start arguments (assetId, assetType, synopsisMode), as Safe-Args writes them.
 */
class SynopsisArgs(val arguments: HashMap<String, Any?>) : NavArgs {
    val assetId: String get() = arguments["assetId"] as String
    val assetType: AssetType get() = arguments["assetType"] as AssetType
    /**
     * A missing or null synopsisMode falls back to FULL, while assetId and assetType have no
     * default, so reading them without an entry fails the cast.
     */
    val synopsisMode: SynopsisMode get() = arguments["synopsisMode"] as SynopsisMode? ?: SynopsisMode.FULL

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): SynopsisArgs = SynopsisArgs(
            hashMapOf(
                "assetId" to bundle.getString("assetId"),
                "assetType" to bundle.getSerializable("assetType"),
                "synopsisMode" to bundle.getSerializable("synopsisMode")
            )
        )
    }
}
