/*
 * Immutable domain model of one search hit. It carries display texts and images, a category from
 * the nested enum, tags, and name/value parameter pairs tied to the hit. It also holds an optional
 * mixable product required by the search result interface, and mediaPath defaults to null when it
 * is not given.
 */
package dk.soltanex.search.domain

import unnamed.SearchMixableProduct
import unnamed.SearchResultItem

public data class SearchItem(
    public val id: String,
    public val title: String,
    public val subtitle: String,
    public val image: String,
    public val icon: String?,
    public val backdropUrl: String?,
    public val type: SearchItemType,
    public val tags: List<String>,
    public val requestParameters: List<RequestParameter>,
    public val mediaPath: String? = null,
    override val mixableProduct: SearchMixableProduct?
) : SearchResultItem {
    public enum class SearchItemType {
        SERIES,
        MOVIE,
        RENT,
        LIVE,
        ARCHIVE,
        UPCOMING,
        MIXED,
        HEADLINE,
        UNKNOWN
    }

    public data class RequestParameter(
        public val param: String,
        public val value: String
    )
}
