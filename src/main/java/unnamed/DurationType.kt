package unnamed

import java.io.Serializable

/**
 * Where the duration of a playback comes from: the fixed duration of the asset, or the
 * start_time and end_time parameters of its stream URL.
 */
sealed class DurationType : Serializable {
    object Fixed : DurationType()
    object FromStreamUrl : DurationType()
}
