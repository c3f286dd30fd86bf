/*
 * On first access, reads BufferConfig.flags, then stores BufferConfig.limit as defaultLimit.
 */
package unnamed

object Constants {

    val defaultLimit: Long

    init {
        BufferConfig.flags
        defaultLimit = BufferConfig.limit
    }
}
