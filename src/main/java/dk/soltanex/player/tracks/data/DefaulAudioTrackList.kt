/*
 * Pairs each audio-language constant with a fixed uppercase key string.
 */
package dk.soltanex.player.tracks.data

enum class DefaulAudioTrackList(val key: String) {
    DANISH("DANSK"),
    SWEDISH("SVENSK"),
    GERMAN("TYSK"),
    ENGLISH("ENGELSK"),
    NORWEGIAN("NORSK"),
    FINISH("FINSK"),
}
