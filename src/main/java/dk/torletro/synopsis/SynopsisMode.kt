/*
 * Enum with two modes, FULL and ARCHIVED_LIST.
 */
package dk.torletro.synopsis

enum class SynopsisMode {

    FULL,

    ARCHIVED_LIST
}
