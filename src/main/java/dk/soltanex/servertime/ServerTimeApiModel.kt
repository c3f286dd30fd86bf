/*
 * Gson model that maps the response's "time" field, null when missing.
 */
package dk.soltanex.servertime

import com.google.gson.annotations.SerializedName

import java.util.Date

public data class ServerTimeApiModel(
    @SerializedName("time")
    public val date: Date? = null
)
