package unnamed

import java.io.Serializable
import java.util.concurrent.TimeUnit

/**
 * A player time value in the unit it was measured in, read back in milliseconds or seconds.
 */
data class PlayerTime(val value: Long, val unit: TimeUnit) : Serializable {
    val millis: Long
        get() = unit.toMillis(value)

    val seconds: Long
        get() = unit.toSeconds(value)
}
