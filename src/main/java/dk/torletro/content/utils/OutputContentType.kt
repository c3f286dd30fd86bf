/*
 * Pairs each output content category with a fixed lowercase string held in value, and UNKNOWN
 * carries the string unknown.
 */
package dk.torletro.content.utils

enum class OutputContentType(val value: String) {
    OUT_MOVIES("movies"),
    OUT_PROGRAMS("epgprograms"),
    OUT_TV_SHOWS("series"),
    OUT_CHANNELS("channels"),
    OUT_PROGRAM_SERIES("epgprogramseries"),
    OUT_PAGE_LINKS("pagelinks"),
    OUT_PAGE_LINKS_V2("pagelinksv2"),
    OUT_NPVR_PROGRAMS("npvrprograms"),
    OUT_MIXED("mixed"),
    UNKNOWN("unknown");
}
