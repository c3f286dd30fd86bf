/*
 * Holds one shared okio ByteString, decoded once from hex text.
 */
package unnamed

import okio.ByteString.Companion.decodeHex

object ByteStrings {

    @JvmField
    val prefixBytes = "000000ffff".decodeHex()
}
