/*
 * Holds a movie access reply parsed by Gson: whether access is granted and its remaining seconds.
 */
package dk.soltanex.asset.data.odp.model

import com.google.gson.annotations.SerializedName

data class AccessApiModel(
    @SerializedName(value = "access")
    val access: Boolean = false,
    @SerializedName(value = "expiresinsec")
    val expiresInSec: Long = 0
)
