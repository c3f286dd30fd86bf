/*
 * Carries the location check result: a blocked flag, a country code and an IP.
 */
package dk.torletro.content.config.network

import androidx.annotation.Keep

@Keep
data class GeoLocation(
    val blocked: Boolean,
    val countrycode: String,
    val ip: String
)
