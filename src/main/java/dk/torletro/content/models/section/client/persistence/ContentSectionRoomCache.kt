/*
 * Serves content sections from a Room-backed store by combining section rows from SectionDao with
 * join rows from ContentSectionJoinDao, whose content ids are resolved to models through
 * ContentCache. Reading starts in getSection, which watches the section table and, on each
 * non-empty emission, looks up the section by id and loads its content for the requested output
 * type. getSectionContent chooses between a mixed path, which groups join rows by type and then
 * restores their order, and a single-type path that asks the join DAO for the ids of one type.
 * Deleting and expiring sections are handed straight to SectionDao.
 */
package dk.torletro.content.models.section.client.persistence

import dk.torletro.content.models.channelpagelink.ChannelPageLink
import dk.torletro.content.models.contentsection.ContentSection
import dk.torletro.content.models.contentsection.OptionalContentSection
import dk.torletro.content.models.contentsection.expandablesection.persistence.ContentSectionRoomMapper
import dk.torletro.content.models.contentsection.join.ContentSectionJoinContent
import dk.torletro.content.models.contentsection.join.persistence.ContentSectionJoinChannelPageLink
import dk.torletro.content.models.contentsection.join.persistence.ContentSectionJoinMixed
import dk.torletro.content.models.contentsection.join.persistence.ContentSectionJoinMovie
import dk.torletro.content.models.contentsection.join.persistence.ContentSectionJoinPageLink
import dk.torletro.content.models.contentsection.join.persistence.ContentSectionJoinPageLinkOld
import dk.torletro.content.models.contentsection.join.persistence.ContentSectionJoinTvProgram
import dk.torletro.content.models.contentsection.join.persistence.ContentSectionJoinTvSeries
import dk.torletro.content.models.contentsection.join.persistence.ContentSectionJoinTvShow
import dk.torletro.content.models.movie.Movie
import dk.torletro.content.models.pagelink.PageLink
import dk.torletro.content.models.pagelinkold.PageLinkOld
import dk.torletro.content.models.program.TvProgram
import dk.torletro.content.models.series.Series
import dk.torletro.content.models.tvshow.TvShow
import dk.torletro.content.utils.OutputContentType
import dk.torletro.content.utils.OutputContentType.OUT_CHANNELS
import dk.torletro.content.utils.OutputContentType.OUT_MIXED
import dk.torletro.content.utils.OutputContentType.OUT_MOVIES
import dk.torletro.content.utils.OutputContentType.OUT_PAGE_LINKS
import dk.torletro.content.utils.OutputContentType.OUT_PAGE_LINKS_V2
import dk.torletro.content.utils.OutputContentType.OUT_PROGRAMS
import dk.torletro.content.utils.OutputContentType.OUT_PROGRAM_SERIES
import dk.torletro.content.utils.OutputContentType.OUT_TV_SHOWS

import io.reactivex.Flowable
import io.reactivex.Single

import unnamed.ContentCache
import unnamed.ContentSectionJoinDao
import unnamed.ModelAnalytics
import unnamed.RoomTransactionRunner
import unnamed.SectionDao

/**
 * The two DAOs hold section rows and section-to-content join rows, while contentCache turns lists
 * of content ids into ModelAnalytics items.
 */
class ContentSectionRoomCache(
  private val contentCache: ContentCache,
  private val sectionDao: SectionDao,
  private val sectionJoinDao: ContentSectionJoinDao,
  private val contentSectionRoomMapper: ContentSectionRoomMapper,
  private val roomTransactionRunner: RoomTransactionRunner
) : ContentSectionCache {

  // region ContentSectionCache methods

  override fun getSection(
    sectionId: String,
    outType: OutputContentType
  ): Flowable<OptionalContentSection> =
    sectionDao.observeSections()
      .filter { it.isNotEmpty() }
      .switchMapSingle { sections ->
        sections.firstOrNull { contentSectionRoomMapper.mapFromCacheModel(it).id == sectionId }
          ?.let {
            // Every cached row is mapped before its id is compared, so finding the section costs
            // one mapping per row. Because switchMapSingle drops the previous inner Single, a new
            // table emission cancels any content load still in progress. A missing section emits
            // OptionalContentSection(null) rather than an error.
            val computationSection = getSectionContent(outType, sectionId)
              .map { content ->
                OptionalContentSection(contentSectionRoomMapper.mapFromCacheModel(it).copy(content = content))
              }
            computationSection
          } ?: Single.just(OptionalContentSection(null))
      }

  override fun insertSection(section: ContentSection) {
    val contentSectionJoins = section.content
      .mapIndexed { index, content -> joinWithSection(content, section.id, index) }
  }

  override fun deleteSection(sectionId: String) {
    sectionDao.deleteSection(sectionId)
  }

  override fun expireAllSections() {
    sectionDao.expireAllEntries()
  }

  override fun expireSections(sectionIds: List<String>) {
    sectionDao.expireEntries(sectionIds)
  }

  // endregion

  // region Utility
  private fun getContentIdsBySectionIdAndOutType(
    sectionId: String,
    outType: OutputContentType
  ): Flowable<List<String>> = when (outType) {
    // OUT_MIXED is handled earlier, in getSectionContent, so it never reaches this branch. Any
    // other unmatched type produces an error stream, which firstOrError in the caller turns into a
    // failed Single.
    OUT_MOVIES -> sectionJoinDao.getMovieIdsForSection(sectionId)
    OUT_TV_SHOWS -> sectionJoinDao.getTvShowsIdsForSection(sectionId)
    OUT_PROGRAM_SERIES -> sectionJoinDao.getTvSeriesIdsForSection(sectionId)
    OUT_PROGRAMS -> sectionJoinDao.getTvProgramIdsIdsForSection(sectionId)
    OUT_PAGE_LINKS -> sectionJoinDao.getPageLinkIdsForSection(sectionId)
    OUT_PAGE_LINKS_V2 -> sectionJoinDao.getPageLinkOldIdsForSection(sectionId)
    OUT_CHANNELS -> sectionJoinDao.getChannelPageLinkIdsForSection(sectionId)
    else -> Flowable.error(
      UnsupportedOperationException(
        "Unknown output type for get" +
          "[Content]IdsBySectionId. Received '$outType'"
      )
    )
  }

  private fun getMixedContentForJoins(
    mixedContentJoins: List<ContentSectionJoinMixed>
  ): List<ModelAnalytics> {
    // indexOf returns the first matching position, so duplicate ids all sort to their first
    // occurrence. An item whose id is not in this list gets -1 and sorts to the front. Each lookup
    // is a linear scan.
    val originalOrder = mixedContentJoins.map(ContentSectionJoinMixed::contentId)
    val mixedContent: List<ModelAnalytics> = mixedContentJoins.groupBy(ContentSectionJoinMixed::outType)
      .flatMap { entry ->
        val outType = entry.key
        val mixedJoins = entry.value
        val originalOrderIds = mixedJoins.map { it.contentId }
        // For joins a(movie), b(show), c(movie), grouping yields movie [a, c] and show [b], so
        // flatMap gives [a, c, b]. The sort below turns this back into [a, b, c].
        contentCache.getCacheableContentForListIds(outType, originalOrderIds)
      }
    // Grouping by type loses the join order, so restore it from the original id list
    val mixedContentSorted = mixedContent.sortedWith(Comparator { rbContent1, rbContent2 ->
      originalOrder.indexOf(rbContent1.id).compareTo(originalOrder.indexOf(rbContent2.id))
    })
    return mixedContentSorted
  }

  private fun getSectionContent(
    outType: OutputContentType,
    sectionId: String
  ): Single<List<ModelAnalytics>> {
    return if (outType == OUT_MIXED) {
      // firstOrError takes only the first list from the join stream, so the content is a one-time
      // snapshot for each section emission. If the stream completes without emitting, the Single
      // fails with NoSuchElementException.
      sectionJoinDao.getMixedJoinsForSection(sectionId)
        .firstOrError()
        .flatMap { mixedContentJoins ->
          Single.fromCallable<List<ModelAnalytics>> {
            // fromCallable postpones the cache reads until subscription, and an empty join list
            // returns early without querying the cache.
            if (mixedContentJoins.isEmpty()) emptyList() else getMixedContentForJoins(mixedContentJoins)
          }
        }
    } else {
      getContentIdsBySectionIdAndOutType(sectionId, outType)
        .firstOrError()
        .flatMap { idsForSection ->
          Single.fromCallable<List<ModelAnalytics>> {
            // An empty id list short-circuits here in the same way, so contentCache is only called
            // with at least one id.
            if (idsForSection.isEmpty()) {
              emptyList()
            } else {
              contentCache.getCacheableContentForListIds(outType, idsForSection)
            }
          }
        }
    }
  }

  /**
   * The position passed in is the item's index in section.content, so the third item receives
   * position 2 and the join records the section's order. Any content class not matched below
   * throws UnsupportedOperationException.
   */
  private fun joinWithSection(
    content: ModelAnalytics,
    sectionId: String,
    position: Int
  ): ContentSectionJoinContent = when (content) {
    is Movie -> ContentSectionJoinMovie(sectionId, content.id, position)
    is TvShow -> ContentSectionJoinTvShow(sectionId, content.id, position)
    is Series -> ContentSectionJoinTvSeries(sectionId, content.id, position)
    is TvProgram -> ContentSectionJoinTvProgram(sectionId, content.id, position)
    is ChannelPageLink -> ContentSectionJoinChannelPageLink(sectionId, content.id, position)
    is PageLinkOld -> ContentSectionJoinPageLinkOld(sectionId, content.id, position)
    is PageLink -> ContentSectionJoinPageLink(sectionId, content.id, position)
    else -> throw UnsupportedOperationException(
      "(2) - You are trying to cache the class " +
        "(${content.javaClass.simpleName}) but it hasn't been implemented yet."
    )
  }

  // endregion
}
