/*
 * Holds a premiumSvodTotal and an array of channel ids. equals and hashCode compare the array by
 * content, because a data class would otherwise compare array references.
 */
package dk.torletro.ott.leanback.configchange.models

data class UserConfigurationSummary(
    val premiumSvodTotal: Long,
    val ascendingAllowedChannelsIds: Array<Long>
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UserConfigurationSummary

        if (premiumSvodTotal != other.premiumSvodTotal) return false
        if (!ascendingAllowedChannelsIds.contentEquals(other.ascendingAllowedChannelsIds)) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines both fields with multiplier 31, consistent with equals, so equal summaries hash
        // alike.
        return premiumSvodTotal.hashCode() * 31 + ascendingAllowedChannelsIds.contentHashCode()
    }

}
