/*
 * Builds Android TV home-screen preview channels and fills them with preview programs through the
 * system TV content provider. updatePreviewChannel finds a channel by display name, either
 * inserting a new one with a logo and app-link intent or clearing the existing one's programs, and
 * then picks a row kind by comparing the name with localized string resources. Shared columns come
 * from createPreviewBuilder, each branch adds its own columns, and insertPreviewProgram writes the
 * row. deletePreviewChannel and clearPreviewChannels remove channels using the same name lookup.
 */
package unnamed

import android.annotation.TargetApi
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteException
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.tv.TvContract
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.tvprovider.media.tv.Channel
import androidx.tvprovider.media.tv.TvContractCompat
import com.google.gson.Gson
import dk.soltanex.epg.api.torletro.R
import dk.soltanex.progress.ProgressRepository
import dk.soltanex.torletro.tv.domain.model.core.RowItem
import dk.soltanex.torletro.tv.domain.model.odp.ChannelPackage
import dk.soltanex.torletro.tv.domain.model.odp.MovieInfo
import dk.soltanex.torletro.tv.domain.model.odp.OutputType
import dk.soltanex.torletro.tv.domain.model.odp.Program
import dk.torletro.ott.leanback.core.model.Content
import dk.torletro.ott.leanback.main.MainActivity
import dk.torletro.ott.leanback.player.PlayerActivity
import dk.torletro.ott.leanback.util.HomescreenIntentExtraData
import dk.torletro.ott.leanback.util.ProgramUtil.getGenre
import java.io.IOException
import java.util.Date

/**
 * This annotation only silences lint for API 26 calls and adds no runtime guard; the browsable
 * request below is the only call that checks the SDK level itself.
 */
@TargetApi(Build.VERSION_CODES.O)
object TvPreviewChannels {
    /**
     * The channel must be resolved first because every program row needs its id. Only the list
     * that matches the channel name is read. A name that matches none of the known titles ends up
     * with a channel but no programs.
     */
    fun updatePreviewChannel(
        context: Context,
        channelName: String,
        movies: List<MovieInfo> = emptyList(),
        programs: List<Program> = emptyList(),
        channelPackages: List<ChannelPackage> = emptyList(),
        makeBrowsable: Boolean = false,
        progressRepository: ProgressRepository
    ) {
        // -1 is the not-found sentinel returned by findChannelIdByName.
        var channelId = findChannelIdByName(context, channelName)
        if (channelId == -1L) {
            // No channel with this name exists yet, so insert a new preview channel.
            val builder = ContentValues().apply {
                    put(TvContractCompat.Channels.COLUMN_TYPE, TvContractCompat.Channels.TYPE_PREVIEW)
                    put(TvContractCompat.Channels.COLUMN_DISPLAY_NAME, channelName)
                    val intent = Intent(context,
                        MainActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    }
                    // Selecting the channel itself opens MainActivity in a fresh task, stored as
                    // an intent: scheme URI string.
                    put(TvContractCompat.Channels.COLUMN_APP_LINK_INTENT_URI, Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)).toString())
                }
            val channelUri = context.contentResolver.insert(
                TvContractCompat.Channels.CONTENT_URI, builder
            )
            // If the provider returns a null URI, checkNotNull throws IllegalStateException, so no
            // logo or programs are written for that call.
            channelId = ContentUris.parseId(checkNotNull(channelUri))

            // Publish a default channel logo.
            val bitmap = BitmapFactory.decodeResource(context.resources,
                R.mipmap.ic_launcher)
            // The logo is written as bytes through the channel's logo URI stream, not through a
            // column value.
            val uri = TvContract.buildChannelLogoUri(channelId)

            try {
                // Bitmap.compress ignores the quality argument for lossless PNG, so the 100 has no
                // effect on the output.
                context.contentResolver.openOutputStream(uri)!!.use { os ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, os)
                    os.flush()
                }
            } catch (e: SQLiteException) {
                // If the system TV provider fails to store the logo, we can just log the
                // failure as it is non-fatal.
                Log.i("ChannelLogoUtils",
                    "Failed to store the logo to the system content provider.\n", e)
            } catch (e: IOException) {
                // If the channel logo's output stream fails to open, we can just log the failure as
                // it is non-fatal.
                Log.i("ChannelLogoUtils",
                    "Failed to store the logo to the system content provider.\n", e)
            }
            // The browsable request is made only for a newly inserted channel, and only when the
            // caller asked for it.
            if (makeBrowsable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                TvContract.requestChannelBrowsable(context, channelId)
            }
        } else {
            try {
                // Removes this channel's existing preview programs by passing the channel id as a
                // query parameter, so every refresh starts from an empty row. An
                // IllegalArgumentException is ignored and the new programs are still inserted.
                context.contentResolver.delete(
                    TvContractCompat.PreviewPrograms.CONTENT_URI.buildUpon()
                        .appendQueryParameter("channel", channelId.toString()).build(), null, null
                )
            } catch (e: IllegalArgumentException) { }
        }

        // Each row kind is chosen by exact string equality with a localized resource, so the
        // channel name passed in must match the current resource text.
        val isEpisodes = channelName == context.getString(R.string.PreviewSeriesAndroidTVTitle)
        if (isEpisodes) {
            movies.forEach { movie ->
                val builder = createPreviewBuilder(movie, context, channelId, TvContractCompat.PreviewPrograms.TYPE_TV_EPISODE, progressRepository, isRental = false)
                    .apply {
                        // The season number is stored as display text, not as a number.
                        values.put(
                            TvContractCompat.PreviewPrograms.COLUMN_SEASON_DISPLAY_NUMBER,
                            movie.episodeInfo.seasonNumber.toString()
                        )
                        val genre = TextUtils.join(", ", movie.genres)
                        values.put(TvContractCompat.PreviewPrograms.COLUMN_GENRE, genre)

                        setPosterArtUri(Uri.parse(movie.badgeImageUrl))
                        // Durations are narrowed from Long to Int milliseconds, which holds values
                        // up to 2,147,483,647 ms (about 24.8 days).
                        setDurationMillis(movie.lengthInMillis.toInt())
                        // Episode and program rows use weight 0, while the movie and rental rows
                        // use 5.
                        setWeight(0)

                        // The episode number is written only when it parses as an integer: "07"
                        // becomes "7", while "7a" leaves the column unset.
                        movie.episodeInfo.no.toIntOrNull()?.let {
                            values.put(
                                TvContractCompat.PreviewPrograms.COLUMN_EPISODE_DISPLAY_NUMBER,
                                it.toString()
                            )
                        }
                    }

                insertPreviewProgram(context, builder)
            }
        } else if (channelName == context.getString(R.string.PreviewMoviesAndroidTVTitle)) {
            movies.forEach { movie ->
                val builder = createPreviewBuilder(movie, context, channelId, TvContractCompat.PreviewPrograms.TYPE_MOVIE, progressRepository, isRental = false)
                    .apply {
                        val genre = TextUtils.join(", ", movie.genres)
                        values.put(TvContractCompat.PreviewPrograms.COLUMN_GENRE, genre)

                        setDurationMillis(movie.lengthInMillis.toInt())
                        setPosterArtUri(Uri.parse(movie.badgeImageUrl))

                        // Only the year goes into the release-date column.
                        values.put(
                            TvContractCompat.PreviewPrograms.COLUMN_RELEASE_DATE,
                            movie.year.toString()
                        )

                        setWeight(5)

                        // Only the first rating is used, and it is halved before storing, so a
                        // rating of 8 is written as 4.
                        if (movie.hasRatings()) {
                            values.put(
                                TvContractCompat.PreviewPrograms.COLUMN_REVIEW_RATING,
                                (movie.ratings[0].rating / 2).toString()
                            )
                        }
                    }

                insertPreviewProgram(context, builder)
            }
        } else if (channelName == context.getString(R.string.PreviewRentalMoviesAndroidTVTitle)) {
            movies.forEach { movie ->
                val builder = createPreviewBuilder(movie, context, channelId, TvContractCompat.PreviewPrograms.TYPE_MOVIE, progressRepository, true)
                    .apply {
                        val genre = TextUtils.join(", ", movie.genres)
                        values.put(TvContractCompat.PreviewPrograms.COLUMN_GENRE, genre)

                        setDurationMillis(movie.lengthInMillis.toInt())
                        // The price is formatted through a string resource rather than written
                        // raw.
                        values.put(
                            TvContractCompat.PreviewPrograms.COLUMN_OFFER_PRICE,
                            context.getString(
                                R.string.PreviewRentalMoviePriceAndroidTVTitle,
                                movie.price
                            )
                        )

                        setPosterArtUri(Uri.parse(movie.badgeImageUrl))
                        // Marks the row as paid content.
                        values.put(
                            TvContractCompat.PreviewPrograms.COLUMN_AVAILABILITY,
                            TvContractCompat.PreviewPrograms.AVAILABILITY_PAID_CONTENT
                        )
                        values.put(
                            TvContractCompat.PreviewPrograms.COLUMN_RELEASE_DATE,
                            movie.year.toString()
                        )

                        setWeight(5)

                        // A trailer preview video is set only when an HLS URL is present, and an
                        // empty URL leaves the column unset.
                        if (movie.trailer.hlsUrl.isNotEmpty()) {
                            values.put(
                                TvContractCompat.PreviewPrograms.COLUMN_PREVIEW_VIDEO_URI,
                                Uri.parse(movie.trailer.hlsUrl).toString()
                            )
                        }

                        if (movie.hasRatings()) {
                            values.put(
                                TvContractCompat.PreviewPrograms.COLUMN_REVIEW_RATING,
                                (movie.ratings[0].rating / 2).toString()
                            )
                        }
                    }

                insertPreviewProgram(context, builder)
            }
        } else if (channelName == context.getString(R.string.PreviewProgramsAndroidTVTitle)) {
            programs.forEach { program ->
                val builder = createPreviewBuilder(program, context, channelId, TvContractCompat.PreviewPrograms.TYPE_TV_EPISODE, progressRepository, isRental = false)
                    .apply {
                        val genre = getGenre(program)

                        values.put(TvContractCompat.PreviewPrograms.COLUMN_GENRE, genre)
                        setPosterArtUri(Uri.parse(program.badgeImageUrl))
                        // The program's start time in epoch milliseconds is formatted as a date
                        // and stored as the release date.
                        val d = Date(program.beginInMillis)
                        values.put(
                            TvContractCompat.PreviewPrograms.COLUMN_RELEASE_DATE,
                            DateFormatter.Formats.dateFormat.format(d)
                        )
                        // getDuration's result is narrowed to Int milliseconds, like the movie
                        // durations.
                        setDurationMillis(program.getDuration().toInt())
                        setWeight(0)
                    }

                insertPreviewProgram(context, builder)
            }
        } else if (channelName == context.getString(R.string.PreviewLiveTvAndroidTVTitle)) {
            channelPackages.forEach { pack ->
                try {
                    val programIdString = pack.channelId.toString()
                    // Channel packages are not passed through createPreviewBuilder, so these rows
                    // get no description or playback position. Their type, live flag and launch
                    // intent are set here instead.
                    val builder = PreviewProgramBuilder().apply {
                        values.put(android.media.tv.TvContract.PreviewPrograms.COLUMN_CHANNEL_ID, channelId)
                        values.put(android.media.tv.TvContract.PreviewPrograms.COLUMN_TYPE, android.media.tv.TvContract.PreviewPrograms.TYPE_CHANNEL)
                        values.put(android.media.tv.TvContract.PreviewPrograms.COLUMN_TITLE, pack.name)
                        setThumbnailUri(Uri.parse(pack.coverImageUrl))
                        setWeight(0)
                        values.put(android.media.tv.TvContract.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID, programIdString)
                        setPosterArtUri(Uri.parse(pack.badgeImageUrl))
                        values.put(android.media.tv.TvContract.PreviewPrograms.COLUMN_CONTENT_ID, programIdString)
                        values.put(android.media.tv.TvContract.PreviewPrograms.COLUMN_LIVE, 1)

                        val intent = Intent(context,
                            PlayerActivity::class.java).apply {
                            // The player receives the package's channel id as both the content
                            // reference and the JSON extra, tagged with OutputType.CHANNELS.
                            putExtra("home_screen_app_channel_extra", Gson().toJson(HomescreenIntentExtraData(programIdString, OutputType.CHANNELS)))
                            action = "home_screen_app_channel"
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        }
                        values.put(android.media.tv.TvContract.PreviewPrograms.COLUMN_INTENT_URI, Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)).toString())
                    }

                    insertPreviewProgram(context, builder)
                } catch (e: Exception) {
                    Log.w("TvPreviewChannels", "Failed to insert live channel preview program.", e)
                }
            }
        }
    }

    /**
     * Does nothing when no channel has that display name.
     */
    fun deletePreviewChannel(context: Context, channelName: String) {
        val channelId = findChannelIdByName(context, channelName)
        if (channelId != -1L) {
            context.contentResolver.delete(TvContract.buildChannelUri(channelId), null, null)
        }
    }

    /**
     * Deletes the movie, program, series and rental channels by their localized names. The live TV
     * title is not in this list, so that channel is left in place.
     */
    fun clearPreviewChannels(context: Context) {
        var channelName = context.getString(R.string.PreviewMoviesAndroidTVTitle)
        deletePreviewChannel(context, channelName)

        channelName = context.getString(R.string.PreviewProgramsAndroidTVTitle)
        deletePreviewChannel(context, channelName)

        channelName = context.getString(R.string.PreviewSeriesAndroidTVTitle)
        deletePreviewChannel(context, channelName)

        channelName = context.getString(R.string.PreviewRentalMoviesAndroidTVTitle)
        deletePreviewChannel(context, channelName)
    }

    /**
     * Scans every returned channel row in order and returns the first exact display-name match. A
     * null cursor or no match gives -1. The cursor is closed on both the early return and the
     * normal exit.
     */
    private fun findChannelIdByName(context: Context, channelName: String): Long {
        val cursor = context.contentResolver
            .query(
                TvContractCompat.Channels.CONTENT_URI,
                arrayOf(TvContractCompat.Channels._ID, TvContractCompat.Channels.COLUMN_DISPLAY_NAME),
                null, null, null
            )
        cursor?.let {
            while (cursor.moveToNext()) {
                // Channel.fromCursor reads only the two columns in the projection, which is all
                // the comparison and the id need.
                val channel = Channel.fromCursor(cursor)
                if (channel.displayName == channelName) {
                    cursor.close()
                    return channel.id
                }
            }
            cursor.close()
        }
        return -1L
    }

    /**
     * Fills the columns shared by the movie, series and program rows and returns the builder
     * without inserting it. The caller adds type-specific columns and then calls
     * insertPreviewProgram.
     */
    private fun createPreviewBuilder(item: RowItem, context: Context, channelId: Long, type: Int, progressRepository: ProgressRepository, isRental: Boolean): PreviewProgramBuilder {
        var content = Content(item)

        return PreviewProgramBuilder().apply {
            values.put(
                android.media.tv.TvContract.PreviewPrograms.COLUMN_TYPE, type
            )
            values.put(
                TvContractCompat.PreviewPrograms.COLUMN_CHANNEL_ID,
                channelId
            )
            values.put(TvContractCompat.PreviewPrograms.COLUMN_TITLE, content.title)
            setPosterArtUri(Uri.parse(content.badgeImageUrl))

            values.put(
                TvContractCompat.PreviewPrograms.COLUMN_SHORT_DESCRIPTION,
                content.summary
            )

            setThumbnailUri(Uri.parse(content.coverImageUrl))
            values.put(
                TvContractCompat.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID,
                content.id
            )
            values.put(
                TvContractCompat.PreviewPrograms.COLUMN_CONTENT_ID,
                content.id
            )

            // The last playback position is set only when the progress repository has an entry for
            // the item's id, so unwatched items have no resume point.
            progressRepository.findProgress(item.id)?.let {
                values.apply {
                    put(
                        TvContractCompat.PreviewPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS,
                        it.offsetInMillis()
                    )
                }
            }

            val intent = Intent(context,
                PlayerActivity::class.java).apply {
                putExtra(
                    "home_screen_app_channel_extra", Gson().toJson(HomescreenIntentExtraData(
                        if (content.isEpisode()) { // If is Episode get TVShowID or else get the content id
                            content.asMovieInfo().episodeInfo.tvShowId
                        } else {
                            content.id
                        }, content.outputType, isRental = isRental
                    )))
                action = "home_screen_app_channel"
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }

            // The tap target is stored as an intent: scheme URI string that opens PlayerActivity
            // in a new, cleared task.
            values.put(android.media.tv.TvContract.PreviewPrograms.COLUMN_INTENT_URI, Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)).toString())
        }
    }

    /**
     * Converts the builder to ContentValues and inserts one row into the preview programs table.
     * The returned row URI is not used.
     */
    private fun insertPreviewProgram(context: Context, builder: PreviewProgramBuilder) {
        context.contentResolver.insert(
            TvContractCompat.PreviewPrograms.CONTENT_URI,
            builder.build().toContentValues()
        )
    }
}
