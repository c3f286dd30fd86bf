/*
 * Lists three link kinds, each paired with a readable string key.
 */
package dk.torletro.connectivity.utils

enum class NetworkType(
    val key: String,
) {

    WIFI("WiFi"),
    ETH("Ethernet"),
    CELL("Cellular"),
}
