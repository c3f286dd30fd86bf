package dk.torletro.androidtv.notification.domain

/**
 * The importance level for a notification.
 */
enum class Importance(val value: Int) {

    /**
     * No constant has value 1; fromCursor maps such values to DEFAULT.
     */
    NONE(0),

    LOW(2),

    DEFAULT(3),

    HIGH(4),

    CRITICAL(5);

    companion object
}
