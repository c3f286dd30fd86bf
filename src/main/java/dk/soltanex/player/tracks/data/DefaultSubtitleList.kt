/*
 * Pairs each subtitle choice with a fixed uppercase key string, including a NONE entry and three
 * Danish variants besides the languages.
 */
package dk.soltanex.player.tracks.data

enum class DefaultSubtitleList(val key: String) {
    DANISH("DANSK"),
    DANISH_FS("DANSK (FREMMEDSPROG)"),
    NONE("NONE"),
    DANISH_FT("DANSK (FULDTEKSTET)"),
    DANISH_HH("DANSK (HOEREHAEMMEDE)"),
    SWEDISH("SVENSK"),
    GERMAN("TYSK"),
    ENGLISH("ENGELSK"),
    NORWEGIAN("NORSK"),
    FINISH("FINSK"),
}
