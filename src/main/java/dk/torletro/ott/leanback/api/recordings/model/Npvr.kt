/*
 * Carries the recording permission flag and the storage hours from the JSON response.
 */
package dk.torletro.ott.leanback.api.recordings.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Npvr (
    @SerializedName("permission")
    val permission: Boolean,
    @SerializedName("storage_hours")
    val storageHours: Int
) : Serializable
