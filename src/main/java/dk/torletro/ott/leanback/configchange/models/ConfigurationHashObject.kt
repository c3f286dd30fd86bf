/*
 * Gson maps the JSON fields hash and new_update onto this Serializable data class.
 */
package dk.torletro.ott.leanback.configchange.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ConfigurationHashObject(
    @SerializedName("hash")
    val hash: String,

    @SerializedName("new_update")
    val newUpdate: Boolean = false
) : Serializable
