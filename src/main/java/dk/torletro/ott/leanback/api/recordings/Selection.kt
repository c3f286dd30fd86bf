/*
 * Three-way choice between a single item, a whole series, or nothing.
 */
package dk.torletro.ott.leanback.api.recordings

enum class Selection {
    Single,
    Series,
    None
}
