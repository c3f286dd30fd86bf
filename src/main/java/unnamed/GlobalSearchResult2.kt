/*
 * Groups one search result into nine sections. Each section defaults to a default-constructed
 * SearchSection, so a result can be built from only the sections a response fills.
 */
package unnamed

data class GlobalSearchResult2(val watchNow: SearchSection = SearchSection(), val upcoming: SearchSection = SearchSection(), val live: SearchSection = SearchSection(), val movies: SearchSection = SearchSection(), val series: SearchSection = SearchSection(), val rent: SearchSection = SearchSection(), val svod: SearchSection = SearchSection(), val archive: SearchSection = SearchSection(), val airingNow: SearchSection = SearchSection()) {
    /**
     * Prints the name GlobalSearchResult instead of the class name, with fields in constructor
     * order.
     */
    override fun toString(): String = "GlobalSearchResult(watchNow=$watchNow, upcoming=$upcoming, live=$live, movies=$movies, series=$series, rent=$rent, svod=$svod, archive=$archive, airingNow=$airingNow)"
}
