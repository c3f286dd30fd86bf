package dk.torletro.mediaplayer

import unnamed.Labeled

/**
 * Describes the type of warning that occurred. See documentation of each type for more
 * details.
 */
enum class WarnType : Labeled {
    /**
     * Trinity service sent a warning.
     */
    TRINITY,
    /**
     * ChromeCast related warning.
     */
    CHROMECAST,
    /**
     * Concurrency limit has been reached.
     */
    CONCURRENCY,
    /**
     * Warning about scrubbing rights.
     */
    SCRUBBING_RIGHTS;
}
