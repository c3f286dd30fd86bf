package dk.soltanex.favorite.domain

/**
 * Describes what kind of asset is being marked as a favorite. The value that the type refers to on the API should
 * be associated with each item.
 *
 * - [MOVIE] - movies
 * - [TV_SHOW] - tvseries
 * - [PROGRAM_SERIES] - programseries
 * - [PROGRAM] - programs
 *
 * Usage:
 * ```
 * val type = FavoriteType.MOVIE
 * val value = type.value // value = "movies"
 * ```
 */
enum class FavoriteType(val value: String) {
    /**
     * These strings must match the API's type names. The constant names need not.
     */
    MOVIE("movies"),
    TV_SHOW("tvseries"),
    PROGRAM_SERIES("programseries"),
    PROGRAM("programs")
}
