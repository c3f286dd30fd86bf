/*
 * Holds one Gson-mapped count read from the JSON field "total".
 */
package dk.soltanex.torletro.tv.domain.model.odp

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PremiumSvod(
    @SerializedName("total")
    val total: Long
): Serializable
