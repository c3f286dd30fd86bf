package com.configcat.log

/**
 * You can use this to tweak the internal logger to your needs.
 */
internal enum class LogLevel {

    /**
     * DEBUG events.
     */
    DEBUG,

    /**
     * INFO events.
     */
    INFO,

    /**
     * WARNING events.
     */
    WARNING,

    /**
     * ERROR events.
     */
    ERROR,

    /**
     * NO logging.
     */
    OFF
}
