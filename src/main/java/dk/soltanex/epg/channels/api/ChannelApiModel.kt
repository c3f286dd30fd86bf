/*
 * Holds one channel from the channel list response; only id and long_name are required.
 */
package dk.soltanex.epg.channels.api

data class ChannelApiModel(
    val id: Int,
    val long_name: String,
    val logoSm: String? = null,
    val logoLg: String? = null,
    val logoXl: String? = null,
    val logoSeappSm: String? = null,
    val logoSeappLg: String? = null
)
