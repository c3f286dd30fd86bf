/*
 * Publishes the app's content to the Android TV home screen through the TV provider: preview
 * channels of movies, rental movies, TV programs and TV show episodes, plus one Watch Next entry.
 * Channels are found by their localized display name, created on first use, and emptied and
 * refilled on later runs. Every program row is built by a shared builder that adds a bookmark
 * position and a deep-link intent carrying the item as JSON, then is inserted through the content
 * resolver. A repeating alarm starts AppChannelsService every twelve hours, and the schedule and
 * cancel calls share an identical PendingIntent.
 */
package dk.torletro.ott.leanback.appchannels

import android.annotation.TargetApi
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.annotation.StringRes
import androidx.tvprovider.media.tv.Channel
import androidx.tvprovider.media.tv.ChannelLogoUtils
import androidx.tvprovider.media.tv.PreviewProgram
import androidx.tvprovider.media.tv.TvContractCompat
import androidx.tvprovider.media.tv.TvContractCompat.PreviewProgramColumns
import androidx.tvprovider.media.tv.TvContractCompat.WatchNextPrograms
import androidx.tvprovider.media.tv.WatchNextProgram
import com.google.gson.Gson
import dk.torletro.ott.leanback.R
import dk.soltanex.torletro.tv.domain.model.odp.MovieInfo
import dk.soltanex.torletro.tv.domain.model.odp.Program
import dk.soltanex.torletro.tv.domain.model.core.RowItem
import unnamed.alarmManager
import dk.torletro.ott.leanback.startup.StartupActivity
import dk.torletro.ott.leanback.synopsis.SynopsisActivity
import dk.torletro.ott.leanback.util.BookmarkManager
import dk.torletro.ott.leanback.util.ProgramUtil
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic

/**
 * Preview channels and Watch Next programs in the TV provider exist only from API 26, which this
 * annotation marks as the level this class targets.
 */
@TargetApi(Build.VERSION_CODES.O)
class AppChannelsUtils {

    /**
     * Holds all state as constants, so every entry point is stateless and can be called from a
     * service or an activity with just a Context.
     */
    companion object {

        /**
         * These string resource ids act as channel keys in two ways: their resolved text is the
         * channel's display name used for lookup, and their raw id selects the content builder in
         * createAndShowContentChannel.
         */
        const val DISPLAY_NAME_RECOMMENDED_MOVIES = R.string.display_name_recommended_movies
        const val DISPLAY_NAME_RECOMMENDED_TV_PROGRAMS = R.string.display_name_recommended_tv_programs
        const val DISPLAY_NAME_RECOMMENDED_TV_SHOWS = R.string.display_name_recommended_tv_series
        const val DISPLAY_NAME_RECOMMENDED_RENTAL_MOVIES = R.string.display_name_recommended_rental_movies

        // Fixed id for the Watch Next entry; only one item is kept there at a time.
        private const val WATCH_NEXT_PROGRAM_ID = 42051521L

        // Elapsed-realtime trigger time of the first scheduled update.
        private const val INITIAL_DELAY = 5 * 1000L // 5 seconds.

        /**
         * Returned by getChannelId when no channel row has the wanted display name, which tells
         * callers to create the channel.
         */
        private const val NO_CHANNEL_ID = -1L

        /**
         * The trigger time is measured from boot, so five seconds after boot is normally already
         * past and the first run fires as soon as the system allows. After that it repeats about
         * every 12 × 3,600,000 = 43,200,000 ms, with the system free to batch the exact times.
         */
        fun scheduleAppChannelsUpdate(context: Context) {
            context.alarmManager.setInexactRepeating(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    INITIAL_DELAY,
                    AlarmManager.INTERVAL_HOUR * 12,
                    getPendingIntentForAlarmManager(context)
            )
        }

        /**
         * Works only because getPendingIntentForAlarmManager builds an equal PendingIntent (same
         * component, request code 0), which AlarmManager matches to find and drop the alarm set by
         * scheduleAppChannelsUpdate.
         */
        @JvmStatic
        fun cancelAppChannelsUpdate(context: Context) {
            context.alarmManager.cancel(getPendingIntentForAlarmManager(context))
        }

        /**
         * Both scheduling and cancelling rely on this returning an equivalent PendingIntent each
         * time, so the request code and Intent must stay the same in both paths.
         */
        private fun getPendingIntentForAlarmManager(context: Context) =
                PendingIntent.getService(
                        context,
                        0,
                        Intent(context, AppChannelsService::class.java),
                        0
                )

        /**
         * Which list is read depends on displayName: movies feeds the movie, rental and TV show
         * channels, while programs feeds only the TV programs channel. requestChannelBrowsable is
         * used only when the channel is newly created.
         */
        fun createAndShowContentChannel(
                context: Context,
                @StringRes displayName: Int,
                movies: List<MovieInfo> = emptyList(),
                programs: List<Program> = emptyList(),
                requestChannelBrowsable: Boolean = false
        ) {
            // The lookup uses the display text in the current locale, so a channel created under
            // another locale's text is not found and a new one is created.
            var channelId = AppChannelsUtils.getChannelId(context, displayName)
            if (channelId == NO_CHANNEL_ID) {
                channelId = AppChannelsUtils.createChannel(
                        context,
                        displayName,
                        requestChannelBrowsable
                )
            } else {
                // Existing programs are removed before refilling, so repeated updates replace the
                // channel's contents instead of adding duplicates.
                AppChannelsUtils.deleteContentInChannel(context, channelId)
            }

            // A display name that matches none of the four constants still gets its channel
            // created or emptied, but no programs are added.
            when (displayName) {
                DISPLAY_NAME_RECOMMENDED_MOVIES -> {
                    addMoviesToChannel(context, movies, channelId)
                }
                DISPLAY_NAME_RECOMMENDED_RENTAL_MOVIES -> {
                    addRentalMoviesToChannel(context, movies, channelId)
                }
                DISPLAY_NAME_RECOMMENDED_TV_PROGRAMS -> {
                    addTvProgramsToChannel(context, programs, channelId)
                }
                DISPLAY_NAME_RECOMMENDED_TV_SHOWS -> {
                    addTvShowsToChannel(context, movies, channelId)
                }
            }
        }

        /**
         * Each program becomes a TV-episode row with 16:9 art and a release date taken from its
         * begin time. The duration is read in minutes and turned into milliseconds, e.g. 45 min →
         * 2,700,000.
         */
        private fun addTvProgramsToChannel(context: Context, tvPrograms: List<Program>, channelId: Long) {
            tvPrograms.forEach { tvProgram ->
                val previewProgramBuilder = getPreviewProgramBuilder(
                        tvProgram,
                        context,
                        channelId,
                        PreviewProgramColumns.TYPE_TV_EPISODE
                )
                        .setGenre(ProgramUtil.getGenre(tvProgram))
                        .setReleaseDate(Date(tvProgram.beginInMillis))
                        .setDurationMillis((tvProgram.getDuration(TimeUnit.MINUTES) * 60 * 1000).toInt())
                        .setPosterArtAspectRatio(PreviewProgramColumns.ASPECT_RATIO_16_9)
                insertPreviewProgram(context, previewProgramBuilder)
            }
        }

        /**
         * Rental rows are movies marked as paid content, with the offer price formatted from the
         * movie_rental_price string and 2:3 poster art.
         */
        private fun addRentalMoviesToChannel(
                context: Context,
                rentalMovies: List<MovieInfo>,
                channelId: Long
        ) {
            rentalMovies.forEach { rentalMovie ->
                val previewProgramBuilder = getPreviewProgramBuilder(
                        rentalMovie,
                        context,
                        channelId,
                        PreviewProgramColumns.TYPE_MOVIE
                )
                        .setGenre(TextUtils.join(", ", rentalMovie.genres))
                        .setDurationMillis(rentalMovie.lengthInMinutes * 60 * 1000)
                        .setOfferPrice(context.getString(R.string.movie_rental_price, rentalMovie.price))
                        .setAvailability(PreviewProgramColumns.AVAILABILITY_PAID_CONTENT)
                        .setReleaseDate(rentalMovie.year.toString())
                        .setPosterArtAspectRatio(PreviewProgramColumns.ASPECT_RATIO_2_3)

                // The full trailer stream is preferred. The low-quality preview stream is used
                // only when the trailer URL is empty, and if both are empty the row has no preview
                // video.
                when {
                    rentalMovie.trailer.hlsUrl.isNotEmpty() ->
                        previewProgramBuilder.setPreviewVideoUri(Uri.parse(rentalMovie.trailer.hlsUrl))
                    rentalMovie.preview.hlsLowUrl.isNotEmpty() ->
                        previewProgramBuilder.setPreviewVideoUri(Uri.parse(rentalMovie.preview.hlsLowUrl))
                }

                // Only the first rating is used, halved before being stored as text, e.g. 8 gives
                // 4.
                if (rentalMovie.hasRatings()) {
                    previewProgramBuilder.setReviewRating((rentalMovie.ratings[0].rating / 2).toString())
                }

                insertPreviewProgram(context, previewProgramBuilder)
            }
        }

        /**
         * Same layout as rental movies but without price, availability or preview video; duration
         * is minutes × 60,000, e.g. 120 → 7,200,000 ms.
         */
        private fun addMoviesToChannel(context: Context, movies: List<MovieInfo>, channelId: Long) {
            movies.forEach { movie ->
                val previewProgramBuilder = getPreviewProgramBuilder(
                        movie,
                        context,
                        channelId,
                        PreviewProgramColumns.TYPE_MOVIE
                )
                        .setGenre(TextUtils.join(", ", movie.genres))
                        .setDurationMillis(movie.lengthInMinutes * 60 * 1000)
                        .setReleaseDate(movie.year.toString())
                        .setPosterArtAspectRatio(PreviewProgramColumns.ASPECT_RATIO_2_3)

                if (movie.hasRatings()) {
                    previewProgramBuilder.setReviewRating((movie.ratings[0].rating / 2).toString())
                }

                insertPreviewProgram(context, previewProgramBuilder)
            }
        }

        /**
         * Episodes come in as MovieInfo, not Program, so genres and length use the movie fields. A
         * missing episodeInfo gives season 0.
         */
        private fun addTvShowsToChannel(
                context: Context,
                tvShowEpisodes: List<MovieInfo>,
                channelId: Long
        ) {
            tvShowEpisodes.forEach { episode ->
                val previewProgramBuilder = getPreviewProgramBuilder(
                        episode,
                        context,
                        channelId,
                        PreviewProgramColumns.TYPE_TV_EPISODE
                )
                        .setSeasonNumber(episode.episodeInfo?.seasonNumber ?: 0)
                        .setGenre(TextUtils.join(", ", episode.genres))
                        .setDurationMillis(episode.lengthInMinutes * 60 * 1000)
                        .setPosterArtAspectRatio(PreviewProgramColumns.ASPECT_RATIO_16_9)

                // The episode number is set only when the "no" text parses as an integer, e.g. "3"
                // gives 3, while "3a" or null leaves it unset.
                episode.episodeInfo?.no?.toIntOrNull()?.let {
                    previewProgramBuilder.setEpisodeNumber(it)
                }
                insertPreviewProgram(context, previewProgramBuilder)
            }
        }

        /**
         * Builds the fields shared by all four channel types; callers add type-specific fields on
         * the returned builder before inserting it.
         */
        private fun getPreviewProgramBuilder(
                item: RowItem,
                context: Context,
                channelId: Long,
                type: Int
        ): PreviewProgram.Builder {

            // The item id fills both the internal provider id and the content id, so both identify
            // the same catalogue item.
            val previewProgramBuilder = PreviewProgram.Builder()
                    .setType(type)
                    .setChannelId(channelId)
                    .setTitle(item.title)
                    .setDescription(item.summary)
                    .setPosterArtUri(Uri.parse(item.coverImageUrl))
                    .setInternalProviderId(item.id)
                    .setContentId(item.id)

            // A saved bookmark is stored in seconds and converted to milliseconds, e.g. 90 s →
            // 90,000, so the home screen can show progress. Items without a bookmark get no
            // position.
            BookmarkManager.getBookmark(item.id)?.let {
                previewProgramBuilder.setLastPlaybackPositionMillis(it.seconds * 1000)
            }

            // The extra key tells SynopsisActivity how to read the JSON: MovieInfo uses the movie
            // key, and any other RowItem, such as a Program, uses the program key. The whole item
            // is serialized with Gson.
            Intent(context, SynopsisActivity::class.java)
                    .apply {
                        action = "homescreen_app_channel"
                        putExtra(
                                if (item is MovieInfo) "dk.torletro.ott.leanback.synopsis_content_json_movie"
                                else "dk.torletro.ott.leanback.synopsis_content_json_program",
                                Gson().toJson(item)
                        )
                        putExtra("dk.torletro.ott.leanback.is_related_content", false)
                        // NEW_TASK together with CLEAR_TASK makes a launch from the home screen
                        // start a fresh task, so any existing task of the app is cleared first.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    }.let { intent ->
                        previewProgramBuilder.setIntent(intent)
                    }
            return previewProgramBuilder
        }

        /**
         * The Uri of the inserted row is not used; rows are later removed in bulk per channel by
         * deleteContentInChannel.
         */
        private fun insertPreviewProgram(context: Context, builder: PreviewProgram.Builder) {
            context.contentResolver.insert(
                    TvContractCompat.PreviewPrograms.CONTENT_URI,
                    builder.build().toContentValues()
            )
        }

        /**
         * Returns the provider row id of the new channel. That id is also the key for the logo and
         * the browsable request.
         */
        private fun createChannel(
                context: Context,
                @StringRes displayNameRes: Int,
                requestChannelBrowsable: Boolean
        ): Long {
            val displayName = context.getString(displayNameRes)
            val channelBuilder = Channel.Builder()
                    .setType(TvContractCompat.Channels.TYPE_PREVIEW)
                    .setDisplayName(displayName)

            // Selecting the channel itself, not one of its programs, opens StartupActivity in a
            // fresh task.
            Intent(context, StartupActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }.let {
                channelBuilder.setAppLinkIntent(it)
            }

            context.contentResolver.insert(
                    TvContractCompat.Channels.CONTENT_URI,
                    channelBuilder.build().toContentValues()
            ).let {
                val channelId = ContentUris.parseId(it)
                // The logo has to be stored after the insert, because it is keyed by the channel
                // id that only the insert produces.
                ChannelLogoUtils.storeChannelLogo(
                        context,
                        channelId,
                        BitmapFactory.decodeResource(context.resources, R.drawable.app_channel_logo)
                )
                // Without this request the new channel exists but may not be shown on the home
                // screen until the user enables it.
                if (requestChannelBrowsable) {
                    TvContractCompat.requestChannelBrowsable(context, channelId)
                }
                // Parses the same Uri again, so this is the same id as channelId above.
                return ContentUris.parseId(it)
            }
        }

        /**
         * Always uses the CONTINUE watch-next type. The old entry is deleted first because every
         * Watch Next row here uses the same fixed id.
         */
        @JvmStatic
        fun addMovieToContinueWatching(context: Context, movie: MovieInfo) {
            deleteWatchNextProgramId(context, WATCH_NEXT_PROGRAM_ID)

            val previewProgramBuilder = getWatchNextProgramBuilder(
                    movie,
                    context,
                    PreviewProgramColumns.TYPE_MOVIE,
                    WatchNextPrograms.WATCH_NEXT_TYPE_CONTINUE
            )
                    .setDurationMillis((movie.lengthInMinutes * 60L * 1000L).toInt())
                    .setPosterArtAspectRatio(PreviewProgramColumns.ASPECT_RATIO_2_3)

            if (movie.hasRatings()) {
                previewProgramBuilder.setReviewRating((movie.ratings[0].rating / 2).toString())
            }
            insertWatchNextProgram(context, previewProgramBuilder)
        }

        /**
         * Unlike the movie and program variants, the caller chooses the watch-next type, such as
         * continue or next episode. Season and episode numbers follow the same rules as in
         * addTvShowsToChannel.
         */
        @JvmStatic
        fun addTvShowEpisodeToWatchNext(context: Context, episode: MovieInfo, watchNextType: Int) {
            deleteWatchNextProgramId(context, WATCH_NEXT_PROGRAM_ID)

            getWatchNextProgramBuilder(episode, context, PreviewProgramColumns.TYPE_TV_EPISODE, watchNextType)
                    .setDurationMillis((episode.lengthInMinutes * 60L * 1000L).toInt())
                    .setPosterArtAspectRatio(PreviewProgramColumns.ASPECT_RATIO_16_9)
                    .setSeasonNumber(episode.episodeInfo?.seasonNumber ?: 0)
                    .apply {
                        episode.episodeInfo?.no?.toIntOrNull()?.let {
                            setEpisodeNumber(it)
                        }
                    }.let {
                        insertWatchNextProgram(context, it)
                    }
        }

        /**
         * Programs always get the CONTINUE type and TV-episode layout, with the duration taken
         * from the program's own duration in minutes.
         */
        @JvmStatic
        fun addProgramToWatchNext(context: Context, program: Program) {
            deleteWatchNextProgramId(context, WATCH_NEXT_PROGRAM_ID)
            getWatchNextProgramBuilder(
                    program,
                    context,
                    PreviewProgramColumns.TYPE_TV_EPISODE,
                    WatchNextPrograms.WATCH_NEXT_TYPE_CONTINUE
            )
                    .setDurationMillis((program.getDuration(TimeUnit.MINUTES) * 60L * 1000L).toInt())
                    .setPosterArtAspectRatio(PreviewProgramColumns.ASPECT_RATIO_16_9)
                    .let {
                        insertWatchNextProgram(context, it)
                    }
        }

        /**
         * Mirrors getPreviewProgramBuilder, but pins the row to WATCH_NEXT_PROGRAM_ID and stamps
         * the current time as last engagement, which the home screen can use for ordering.
         */
        private fun getWatchNextProgramBuilder(
                item: RowItem,
                context: Context,
                type: Int,
                watchNextType: Int
        ): WatchNextProgram.Builder {
            val builder = WatchNextProgram.Builder()
                    .setType(type)
                    .setWatchNextType(watchNextType)
                    .setId(WATCH_NEXT_PROGRAM_ID)
                    .setLastEngagementTimeUtcMillis(System.currentTimeMillis())
                    .setTitle(item.title)
                    .setDescription(item.summary)
                    .setPosterArtUri(Uri.parse(item.coverImageUrl))
                    .setInternalProviderId(item.id)
                    .setContentId(item.id)

            BookmarkManager.getBookmark(item.id)?.let {
                builder.setLastPlaybackPositionMillis(it.seconds * 1000)
            }

            Intent(context, SynopsisActivity::class.java)
                    .apply {
                        action = "homescreen_app_channel"
                        putExtra(
                                if (item is MovieInfo) "dk.torletro.ott.leanback.synopsis_content_json_movie"
                                else "dk.torletro.ott.leanback.synopsis_content_json_program",
                                Gson().toJson(item)
                        )
                        putExtra("dk.torletro.ott.leanback.is_related_content", false)
                        // Only episodes get the extra telling SynopsisActivity which content id to
                        // select. It carries the same item id as the JSON.
                        if (item is MovieInfo && item.isEpisode) {
                            putExtra("dk.torletro.ott.leanback.select_content_id", item.id)
                        }
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    }.let { intent ->
                        builder.setIntent(intent)
                    }
            return builder
        }

        /**
         * Must follow deleteWatchNextProgramId, because every builder from
         * getWatchNextProgramBuilder carries the same fixed id.
         */
        private fun insertWatchNextProgram(context: Context, builder: WatchNextProgram.Builder) {
            context.contentResolver.insert(
                    WatchNextPrograms.CONTENT_URI,
                    builder.build().toContentValues()
            )
        }

        /**
         * Deleting an id that has no row removes nothing, so this is harmless before the first
         * Watch Next insert.
         */
        private fun deleteWatchNextProgramId(context: Context, id: Long) {
            context.contentResolver.delete(
                    TvContractCompat.buildWatchNextProgramUri(id),
                    null,
                    null
            )
        }

        /**
         * Removes every preview program in the channel but keeps the channel row, its id and its
         * logo.
         */
        private fun deleteContentInChannel(context: Context, channelId: Long) {
            context.contentResolver.delete(
                    TvContractCompat.buildPreviewProgramsUriForChannel(channelId),
                    null,
                    null
            )
        }

        /**
         * Scans all channel rows the query returns and gives the id of the first whose display
         * name equals the resolved string. A null cursor or no match gives NO_CHANNEL_ID.
         */
        private fun getChannelId(context: Context, @StringRes displayNameRes: Int): Long {
            val displayName = context.getString(displayNameRes)
            context.contentResolver.query(
                    TvContractCompat.Channels.CONTENT_URI,
                    arrayOf(TvContractCompat.Channels._ID, TvContractCompat.Channels.COLUMN_DISPLAY_NAME),
                    null,
                    null,
                    null
            ).let { cursor ->
                while (cursor?.moveToNext() == true) {
                    val channel = Channel.fromCursor(cursor)
                    if (channel.displayName == displayName) {
                        // The cursor is closed before the early return and after the loop, so it
                        // is released on both paths.
                        cursor.close()
                        return channel.id
                    }
                }
                cursor?.close()
            }
            return NO_CHANNEL_ID
        }

        /**
         * Removes all four recommendation channels. Names with no existing channel are skipped, so
         * this can be called repeatedly.
         */
        @JvmStatic
        fun deleteChannels(context: Context) {
            deleteChannel(context, DISPLAY_NAME_RECOMMENDED_MOVIES)
            deleteChannel(context, DISPLAY_NAME_RECOMMENDED_TV_PROGRAMS)
            deleteChannel(context, DISPLAY_NAME_RECOMMENDED_TV_SHOWS)
            deleteChannel(context, DISPLAY_NAME_RECOMMENDED_RENTAL_MOVIES)
        }

        /**
         * Overloaded on Int (string resource) versus Long (row id), so the channel id passed below
         * has to stay a Long for the id overload to be chosen.
         */
        private fun deleteChannel(context: Context, @StringRes displayNameRes: Int) {
            val channelId = getChannelId(context, displayNameRes)
            if (channelId != NO_CHANNEL_ID) {
                deleteChannel(context, channelId)
            }
        }

        /**
         * Removes the channel row found by its provider id.
         */
        private fun deleteChannel(context: Context, channelId: Long) {
            context.contentResolver.delete(
                    TvContractCompat.buildChannelUri(channelId),
                    null, null
            )
        }
    }
}
