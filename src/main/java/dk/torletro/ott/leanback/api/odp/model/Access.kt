/*
 * Gson model that maps the JSON "access" flag to hasAccess, which defaults to false.
 */
package dk.torletro.ott.leanback.api.odp.model

import com.google.gson.annotations.SerializedName

data class Access(
    @SerializedName("access") val hasAccess : Boolean = false
)
