/*
 * Holds the header text for each kind of search result row.
 */
package unnamed

data class SearchHeaderProvider(
    val watchNowHeader: String,
    val upComingHeader: String,
    val rentHeader: String,
    val svodMoviesHeader: String,
    val svodTvShowsHeader: String,
    val airingNowHeader: String
)
