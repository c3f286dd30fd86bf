package unnamed

import dk.soltanex.search.data.torletro.SearchRestApi
import dk.soltanex.search.domain.SearchItem
import dk.soltanex.torletro.tv.domain.model.odp.GlobalSearchItem
import dk.soltanex.torletro.tv.domain.model.odp.GlobalSearchItems
import dk.soltanex.torletro.tv.domain.model.odp.GlobalSearchResult
import io.reactivex.Single
import retrofit2.HttpException

/**
 * Runs the ODP global search and sorts its hits into the sections of GlobalSearchResult2:
 * watch-now movies and series into svod, watch-now programs into archive, upcoming and rent as
 * they come. A failed response is an HttpException.
 */
class SearchRemoteSource(private val api: SearchRestApi) : SearchService {

    override fun globalSearch(index: String): Single<GlobalSearchResult2> = Single.fromCallable {
        val response = api.globalSearch(index).execute()
        if (!response.isSuccessful) throw HttpException(response)
        val result = response.body() ?: GlobalSearchResult()
        val (programs, vod) = result.watchNow.items.partition { it.type == GlobalSearchItem.TYPE_EPG_PROGRAM }
        GlobalSearchResult2(
            svod = section(GlobalSearchItems(vod), SearchItem.SearchItemType.UNKNOWN),
            archive = section(GlobalSearchItems(programs), SearchItem.SearchItemType.ARCHIVE),
            upcoming = section(result.upcoming, SearchItem.SearchItemType.UPCOMING),
            rent = section(result.rent, SearchItem.SearchItemType.RENT)
        )
    }

    /** Movies and series keep their own type; other hits get the section's type. */
    private fun section(items: GlobalSearchItems, type: SearchItem.SearchItemType) = SearchSection(items.items.map {
        SearchItem(
            id = it.id, title = it.title, subtitle = it.subtitle, image = it.image, icon = it.icon,
            backdropUrl = it.backgroundImageUrl,
            type = when (it.type) {
                GlobalSearchItem.TYPE_MOVIE -> if (type == SearchItem.SearchItemType.RENT) type else SearchItem.SearchItemType.MOVIE
                GlobalSearchItem.TYPE_SERIES -> SearchItem.SearchItemType.SERIES
                else -> type
            },
            tags = emptyList(), requestParameters = emptyList(), mixableProduct = null
        )
    })
}
