/*
 * Fixed favorite kinds; each name is the type string sent to the service.
 */
package dk.torletro.ott.leanback.util.favorites

sealed class FavoriteType(val name: String) {
    object Movie : FavoriteType("movies")
    object TvShow : FavoriteType("tvseries")
    object ProgramSeries : FavoriteType("programseries")
}
