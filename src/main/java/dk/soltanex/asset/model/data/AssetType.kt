package dk.soltanex.asset.model.data

/**
 * The kind of asset a screen asks for; the name travels in intents and bundles (valueOf/name).
 */
enum class AssetType {
    SUBSCRIPTION_MOVIE_ASSET,
    RENTAL_MOVIE_ASSET,
    SERIES_ASSET,
    EPISODE_ASSET,
    PROGRAM_ASSET,
    LIVE_PROGRAM_ASSET,
    RECORDING_PROGRAM_ASSET
}
