/*
 * Builds WatchNextItem records from either a RowItem or an Asset, following the same steps for
 * both. It picks the content id (the show or series id for episodes), the content type and an
 * image. It then creates a player intent carrying a JSON extra with that id, the output type and
 * the playback position. It fills rating, season and episode where the source has them, then
 * replaces the description through WatchNextDescriptions when it is empty or the content is an
 * episode. Duration and provider id passed by the caller take precedence over the source's own
 * values.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import dk.soltanex.asset.model.data.Asset
import dk.soltanex.asset.model.data.AssetType
import dk.soltanex.torletro.tv.domain.model.core.PresenterArea
import dk.soltanex.torletro.tv.domain.model.core.RowItem
import dk.soltanex.torletro.tv.domain.model.core.getDuration
import dk.soltanex.torletro.tv.domain.model.odp.MovieInfo
import dk.soltanex.torletro.tv.domain.model.odp.OutputType
import dk.torletro.androidtv.continuewatching.WatchNextItem
import dk.torletro.androidtv.continuewatching.WatchNextItemFactory
import dk.torletro.ott.leanback.core.model.Content
import dk.torletro.ott.leanback.player.PlayerActivity
import dk.torletro.ott.leanback.util.HomescreenIntentExtraData
import java.util.concurrent.TimeUnit

/**
 * The context supplies the intent, the subtitle text, the package name and the derived
 * descriptions.
 */
class WatchNextItemFactoryImpl(private val context: Context) : WatchNextItemFactory {

    override fun createFromRowItem(
        item: RowItem,
        watchNextType: WatchNextItem.WatchNextType,
        lastPlaybackPositionMillis: Long,
        lastPlaybackTimeMillis: Long,
        durationMillis: Long?,
        internalProviderId: String?
    ): WatchNextItem {
        // Content wraps the row item for its image URLs, its episode check and the asset type
        // passed to the player.
        val content = Content(item)

        // Only MOVIES maps to MOVIE; every other output type is treated as TV_EPISODE.
        val contentType = when (item.outputType) {
            OutputType.MOVIES -> WatchNextItem.WatchNextContentType.MOVIE
            else -> WatchNextItem.WatchNextContentType.TV_EPISODE
        }

        // Movies show their background image, while everything else shows its cover image.
        val imageUrl = when (item.outputType) {
            OutputType.MOVIES -> content.backgroundImageUrl
            else -> content.coverImageUrl
        }

        // For an episode, the intent, the JSON extra and the item all use the show's id rather
        // than the episode's.
        val contentId =
            if (content.isEpisode()) content.asMovieInfo().episodeInfo.tvShowId else content.id

        val playerIntent = PlayerActivity.Launcher.createIntent(context, contentId, content.outputType.toAssetType())

        val extraData = HomescreenIntentExtraData(
            id = contentId,
            outputType = content.outputType,
            lastPlaybackPosition = lastPlaybackPositionMillis
        )

        // The extra is a JSON string under this key, so whatever reads it must parse the same
        // HomescreenIntentExtraData shape.
        playerIntent.putExtra("home_screen_app_channel_extra", Gson().toJson(extraData))
        playerIntent.action = "home_screen_app_channel"
        // NEW_TASK allows starting the activity from a non-activity context, and CLEAR_TASK (which
        // only works with NEW_TASK) drops the existing task first.
        playerIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK.or(Intent.FLAG_ACTIVITY_CLEAR_TASK)

        // Only the first rating is used, and an empty ratings list gives null.
        val ageRating = if (item is MovieInfo) item.ratings.firstOrNull()?.rating else null

        // The episode number is held as text, so a value such as "5a" becomes null instead of
        // failing.
        val watchNextEpisodeNumber = (item as? MovieInfo)?.episodeInfo?.no?.toIntOrNull()

        var watchNextSeasonNumber = (item as? MovieInfo)?.episodeInfo?.seasonNumber

        // If the subtitle is null the description defaults to an empty string, which triggers a
        // derived description below; a null duration falls back to the item's own length in
        // milliseconds.
        val watchNextItem = WatchNextItem(
            androidDbId = -1,
            watchNextType = watchNextType,
            watchNextContentType = contentType,
            contentId = contentId,
            internalProviderId = internalProviderId ?: item.id,
            title = item.title,
            description = item.getSubtitle(context, PresenterArea.BROWSE) ?: "",
            outputType = item.outputType,
            coverImageUrl = imageUrl,
            badgeImageUrl = item.badgeImageUrl,
            durationMillis = durationMillis ?: item.getDuration(TimeUnit.MILLISECONDS),
            lastPlaybackPositionMillis = lastPlaybackPositionMillis,
            lastEngagementTimeUtcMillis = lastPlaybackTimeMillis,
            rating = ageRating,
            seasonNumber = watchNextSeasonNumber,
            episodeNumber = watchNextEpisodeNumber,
            packageName = context.packageName,
            intent = playerIntent
        )

        // Derive a description when none is set or the item is an episode
        return if (watchNextItem.description.isEmpty() || (item is MovieInfo && item.isEpisode)) {
            // A derived description replaces the subtitle for every episode, even one that already
            // had a subtitle.
            watchNextItem.withDescription(WatchNextDescriptions.describe(watchNextItem, context))
        } else {
            // Only non-episodes with a non-empty subtitle keep it unchanged.
            watchNextItem
        }
    }

    /**
     * Unlike the row-item path, the player's asset type comes from the caller, while the output
     * type is taken from the asset itself.
     */
    override fun createFromAsset(
        asset: Asset,
        assetType: AssetType,
        watchNextType: WatchNextItem.WatchNextType,
        lastPlaybackPositionMillis: Long,
        lastPlaybackTimeMillis: Long,
        durationMillis: Long?,
        internalProviderId: String?
    ): WatchNextItem {
        // An episode uses its series id and falls back to its own id when the series id is null;
        // title follows the same rule with the series name.
        val contentId = when (asset) {
            is Asset.Episode -> asset.seriesId ?: asset.id
            else -> asset.id
        }

        val title = when (asset) {
            is Asset.Episode -> asset.seriesName ?: asset.title
            else -> asset.title
        }

        // Only MovieAsset maps to MOVIE; any other asset, not just an episode, becomes TV_EPISODE.
        val contentType = when (asset) {
            is Asset.MovieAsset -> WatchNextItem.WatchNextContentType.MOVIE
            else -> WatchNextItem.WatchNextContentType.TV_EPISODE
        }

        // Prefers preferredUrl, then url, and uses an empty string when the asset has no image.
        val imageUrl = asset.image()?.let { it.preferredUrl ?: it.url } ?: ""

        val playerIntent = PlayerActivity.Launcher.createIntent(context, contentId, assetType)

        val extraData = HomescreenIntentExtraData(
            id = contentId,
            outputType = asset.toOutputType(),
            lastPlaybackPosition = lastPlaybackPositionMillis
        )

        // Same key, action and flags as the row-item path, so the player receives both kinds of
        // intent alike.
        playerIntent.putExtra("home_screen_app_channel_extra", Gson().toJson(extraData))
        playerIntent.action = "home_screen_app_channel"
        playerIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK.or(Intent.FLAG_ACTIVITY_CLEAR_TASK)

        // Only movies carry an age rating, and only episodes carry season and episode numbers
        // below; every other asset gets null.
        val ageRating = when (asset) {
            is Asset.MovieAsset -> asset.ageRating
            else -> null
        }

        val watchNextEpisodeNumber = when (asset) {
            is Asset.Episode -> asset.episodeNumber
            else -> null
        }

        val watchNextSeasonNumber = when (asset) {
            is Asset.Episode -> asset.seasonNumber
            else -> null
        }

        // The description is the asset's subheader as given, the badge falls back to an empty
        // string, and the age rating is widened to a Double.
        val watchNextItem = WatchNextItem(
            androidDbId = -1,
            watchNextType = watchNextType,
            watchNextContentType = contentType,
            contentId = contentId,
            internalProviderId = internalProviderId ?: asset.id,
            title = title,
            description = asset.subheader,
            outputType = asset.toOutputType(),
            coverImageUrl = imageUrl,
            badgeImageUrl = asset.channelLogoUrl ?: "",
            durationMillis = durationMillis ?: asset.durationMs(),
            lastPlaybackPositionMillis = lastPlaybackPositionMillis,
            lastEngagementTimeUtcMillis = lastPlaybackTimeMillis,
            rating = ageRating?.toDouble(),
            seasonNumber = watchNextSeasonNumber,
            episodeNumber = watchNextEpisodeNumber,
            packageName = context.packageName,
            intent = playerIntent
        )

        // Derive a description when none is set or the asset is an episode
        return if (watchNextItem.description.isEmpty() || asset is Asset.Episode) {
            // The derived description applies whenever the subheader is empty or the asset is an
            // episode.
            watchNextItem.withDescription(WatchNextDescriptions.describe(watchNextItem, context))
        } else {
            watchNextItem
        }
    }
}
