package dk.soltanex.epg.models

import com.google.gson.annotations.SerializedName

/**
 * A channel of the EPG service (epg/v2/channels), also the row of the `channels` table of
 * EpgDatabase. cacheExpiration is stamped by TorleTroEpgApiClient from the response headers.
 */
data class EpgChannel(
    val id: Int,
    @SerializedName("long_name")
    val name: String,
    @SerializedName("logoSm")
    val smallLogoPath: String?,
    @SerializedName("logoLg")
    val largeLogoPath: String?,
    @SerializedName("logoXl")
    val xlargeLogoPath: String?,
    @SerializedName("logoSeappSm")
    val smallSeappLogoPath: String?,
    @SerializedName("logoSeappLg")
    val largeSeappLogoPath: String?,
    val trackingId: String?,
    var cacheExpiration: Long
)
