/*
 * Each stream kind carries its lowercase string form in value.
 */
package dk.torletro.concurrency.api

enum class StreamType(val value: String) {
    LIVE_TV("livetv"),
    START_OVER("startover"),
    ARCHIVE("archive"),
    MOVIE("movie"),
    RENTAL("rental"),
    NPVR("npvr")
}
