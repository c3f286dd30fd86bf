package dk.soltanex.asset.model.data

import java.io.Serializable
import java.util.Date

/**
 * The window in which an asset can be watched; it expires at availableTo.
 */
data class AssetAvailability(
    val availableFrom: Date,
    val availableTo: Date,
) : Serializable {
    val expiresAt: Date
        get() = availableTo
}
