package dk.torletro.androidtv.continuewatching

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import dk.soltanex.torletro.tv.domain.model.core.PresenterArea
import dk.soltanex.torletro.tv.domain.model.core.RowItem
import dk.soltanex.torletro.tv.domain.model.odp.OutputType
import kotlinx.parcelize.Parcelize

/**
 * One entry of the TV's Watch Next row (or the app's own continue-watching list), shown in rows as
 * a RowItem and passed to the action dialog as a Parcelable.
 */
@Parcelize
data class WatchNextItem(
    val androidDbId: Long,
    val watchNextType: WatchNextType,
    val watchNextContentType: WatchNextContentType,
    val contentId: String,
    val internalProviderId: String,
    override val title: String,
    val description: String,
    override val outputType: OutputType,
    override val coverImageUrl: String,
    override val badgeImageUrl: String,
    val durationMillis: Long,
    val lastPlaybackPositionMillis: Long,
    val lastEngagementTimeUtcMillis: Long,
    val rating: Double?,
    val seasonNumber: Int?,
    val episodeNumber: Int?,
    val packageName: String,
    val intent: Intent
) : RowItem, Parcelable {

    override val id: String
        get() = contentId

    override val summary: String
        get() = description

    override val backgroundImageUrl: String
        get() = coverImageUrl

    override val shouldBlurBackground: Boolean
        get() = false

    override fun getSubtitle(context: Context, presenterArea: PresenterArea): String? = description

    /**
     * Watched share in whole percent; 0 when the duration is unknown.
     */
    fun getProgressPercent(): Int =
        if (durationMillis > 0) (lastPlaybackPositionMillis * 100 / durationMillis).toInt() else 0

    fun withDescription(description: String): WatchNextItem = copy(description = description)

    /**
     * The provider's watch_next_type column values (TvContract.WatchNextPrograms).
     */
    enum class WatchNextType(val value: Int) {
        CONTINUE(0),
        NEXT(1)
    }

    /**
     * The provider's type column values (TvContract.WatchNextPrograms).
     */
    enum class WatchNextContentType(val value: Int) {
        MOVIE(0),
        TV_EPISODE(3)
    }
}
