package dk.torletro.mediaplayer

import unnamed.Labeled

/**
 * Describes the type of error that has occurred. See documentation of each type for more
 * details.
 */
enum class ErrorType : Labeled {
    /**
     * Fetching of content failed.
     */
    FETCH_CONTENT,
    /**
     * Stream url could not be obtained.
     */
    STREAM_URL,
    /**
     * Concurrency limit has been reached.
     */
    CONCURRENCY,
    /**
     * Some error in player library
     */
    PLAYER_LIBRARY,
    /**
     * Track configuration failed.
     */
    PLAYER_TRACKS,
    /**
     * Access to content has been denied.
     */
    CONTENT_ACCESS,
    /**
     * A network error occurred.
     */
    NETWORK,
    /**
     * Any other error
     */
    UNKNOWN;
}
