/*
 * Pairs an asset type with an offset, serialized as asset_type and offset.
 */
package dk.soltanex.progress.api.models

import com.google.gson.annotations.SerializedName

data class ProgressUpdate(
    @SerializedName("asset_type") val assetType: String,
    @SerializedName("offset") val offset: Int
)
