package unnamed

import dk.torletro.synopsis.SynopsisAction
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonDataModel

/**
 * The row models SynopsisMapper builds and SynopsisHeroReducer updates in place.
 */

/** The hero row: the asset header, the progress line, the action buttons and the backdrop. */
class HeroRowModel(
    val header: ContentDescriptionDataModel,
    val titleModel: HeroTitleModel,
    val actionButtons: ActionButtonsModel,
    val backgroundImageUrl: String?
) : ObservableItem() {
    /** A hero that is not full height leaves room for the top of the row below it. */
    var fullHeight: Boolean = false
}

/** The progress line under the hero header: the watched percentage and the date or time left. */
class HeroTitleModel : ObservableItem() {
    var imageResId: Int = 0
    var title: String = ""
    var searchAction: SynopsisAction? = null
    var progress: Int? = null
    var dateText: String? = null
}

/** The buttons of the hero's action bar. */
class ActionButtonsModel(var buttons: List<ActionButtonDataModel>) : ObservableItem()

/** One chip of the hero header's supporting info. */
sealed class ContentChip : ObservableItem()

class LiveBadge : ContentChip()

data class TextItem(val text: String) : ContentChip()

data class AgeRatingItem(val text: String) : ContentChip()

data class LiveChipsRow(val isLive: Boolean, val isRepeat: Boolean) : ContentChip()

data class ImdbItem(val score: String, val maxScore: String, val votes: String, val url: String? = null) : ContentChip()

/** The description, the info table and the cast and director lists. */
class DetailsDataModel(
    val description: String?,
    val infoTable: InfoTableDataModel,
    val castSection: PersonSection?,
    val directorSection: PersonSection?
) : ObservableItem()

class InfoTableDataModel(val items: List<InfoItemDataModel>) : ObservableItem()

/** A row of the info table: a title and its value. */
abstract class InfoItemDataModel(val title: String, val text: String) : ObservableItem() {
    /** What the row reads out: its title and its value. */
    val descriptionList: List<String>
        get() = listOf(title, text)
}

class InfoRow(title: String, text: String) : InfoItemDataModel(title, text)

class AgeLimitRow(title: String, text: String) : InfoItemDataModel(title, text)

/** The IMDb row (ImdbInfoItemView): the rating chips and their page. */
class ImdbRow(title: String, text: String, val imdb: ImdbItem) : InfoItemDataModel(title, text)

/** A row whose value is an image (ImageInfoItemView): the image's address. */
class ImageRow(title: String, text: String, val image: String) : InfoItemDataModel(title, text)

data class PersonSection(val title: String, val items: List<PersonItem>)

data class PersonItem(val name: String) : ObservableItem()

/** A cast or director name under the name the cast list adapter uses. */
typealias CardItem = PersonItem

/**
 * The "season x, episode y: title" line above the hero of a series, with the episode summary; the
 * title stands on its own line unless labelOnOwnLine is false ("title: summary").
 */
class UpcomingEpisodeTitleItem(
    val summary: String?,
    val title: String,
    val labelOnOwnLine: Boolean = true
) : ObservableItem()

/** The text row under the name the description view and its holder use. */
typealias EpisodeTitleItem = UpcomingEpisodeTitleItem

/** A content tile: what clicking it does, its texts and its picture with the watched progress. */
class ContentTileDataModel(
    val action: SynopsisAction,
    val title: String,
    val description: String?,
    val longDescription: String?,
    val thumbnailInfo: ThumbnailInfo
) : ObservableItem()

/**
 * The picture of a tile with the watched percentage (null for none); the live tile is the current
 * one that live progress updates.
 */
class ThumbnailInfo(
    val imageUrl: String?,
    var progress: Int? = null,
    val failsafeImageUrl: String? = null,
    val imageType: Int = 2,
    val showLiveRibbon: Boolean = false
) : ObservableItem() {
    val isCurrent: Boolean
        get() = showLiveRibbon
}
