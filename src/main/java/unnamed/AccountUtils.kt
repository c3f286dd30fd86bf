package unnamed

/**
 * Whether the parental-guidance filter (PG lock) is on for this device.
 */
interface AccountUtils {
    fun isParentalGuidanceFilterActive(): Boolean
}

/**
 * The app has no parental-guidance setting, so the filter is never on.
 */
class NoParentalGuidanceAccountUtils : AccountUtils {
    override fun isParentalGuidanceFilterActive(): Boolean = false
}
