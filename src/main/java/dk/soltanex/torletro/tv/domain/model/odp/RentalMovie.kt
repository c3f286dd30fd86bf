/*
 * Describes a rented movie with its access flag and expiry, mapping JSON "movie" to movieInfo.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import com.google.gson.annotations.SerializedName

data class RentalMovie constructor(
    val id: Long,
    val title: String,
    val timestamp: String,
    @SerializedName("movie")
    val movieInfo: MovieInfo,
    val hasAccess: Boolean = false,
    val expiresIn: Long = 0
) {

}
