/*
 * Sealed marker type with a singleton Default case.
 */
package unnamed

sealed interface ContentMarker {
    object Default : ContentMarker
}
