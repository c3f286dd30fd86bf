/*
 * Reads, maps, writes and deletes Android TV Watch Next programs through the TV provider's content
 * resolver. Every query goes through getAllWatchNextPrograms, which loads all rows as
 * WatchNextProgram objects. getAppWatchNextPrograms keeps only this app's rows, while
 * getWatchNextItems turns every row into a WatchNextItem through toWatchNextItem.
 * insertOrUpdateWatchNextProgram finds an existing own row by content id and then updates it or
 * inserts a new one, writing ratings and numbers in the reverse form of the read. Rows are deleted
 * singly with a Result or in a logged batch, and changeFlow lets callers reload after provider
 * changes.
 */
package dk.torletro.androidtv.continuewatching.datasource

import android.annotation.SuppressLint
import android.content.ContentProviderOperation
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteException
import android.net.Uri
import android.util.Log
import androidx.tvprovider.media.tv.TvContractCompat
import androidx.tvprovider.media.tv.WatchNextProgram
import dk.soltanex.coroutine.observeAsFlow
import dk.soltanex.torletro.tv.domain.model.odp.OutputType
import dk.torletro.androidtv.continuewatching.WatchNextItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.Logger
import unnamed.WatchNextDescriptions
import unnamed.WatchNextProgramUpdater

@SuppressLint("RestrictedApi")
class AndroidWatchNextDataSource(private val context: Context) {
    /**
     * Taken from the application context, and shared by the query, delete, batch and
     * change-observation calls below.
     */
    private val contentResolver = context.applicationContext.contentResolver
    /**
     * Observes the Watch Next content URI, so collectors can re-run getWatchNextItems when rows
     * change.
     */
    val changeFlow = contentResolver.observeAsFlow(TvContractCompat.WatchNextPrograms.CONTENT_URI)

    /**
     * The package filter runs in memory after a full unfiltered query, not as a selection clause.
     * insertOrUpdateWatchNextProgram relies on this to look only at rows this app owns.
     */
    suspend fun getAppWatchNextPrograms() = withContext(Dispatchers.IO) {
        getAllWatchNextPrograms()
            .filter {
                // A row with no package column yields null here, never equals the package name,
                // and is dropped.
                it.contentValues.getAsString(TvContractCompat.WatchNextProgramColumns.COLUMN_PACKAGE_NAME) == context.packageName
            }
    }

    suspend fun getWatchNextItems(): List<WatchNextItem> = withContext(Dispatchers.IO) {
        // Newest engagement first, and mapNotNull keeps that order. Unlike
        // getAppWatchNextPrograms, rows from every package are included here.
        getAllWatchNextPrograms("${TvContractCompat.WatchNextProgramColumns.COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS} DESC")
            .mapNotNull {
                // Programs that cannot be mapped are logged and skipped
                try {
                    toWatchNextItem(it)
                } catch (e: Exception) {
                    // Only the original exception's text is kept in the message; it is not
                    // attached as a cause.
                    Logger.error(IllegalStateException("Mapping watch next exception: $e"))
                    null
                }
            }
    }

    /**
     * Any throw here, such as both id columns missing or an unparsable intent URI, is caught by
     * getWatchNextItems and that row is skipped.
     */
    private fun toWatchNextItem(it: WatchNextProgram): WatchNextItem {
        val contentValues = it.contentValues

        // A missing column gives null rather than a failure, and the constructor call below turns
        // that null into "".
        val shortDescription = runCatching {
            contentValues.getAsString(TvContractCompat.WatchNextProgramColumns.COLUMN_SHORT_DESCRIPTION)
        }.getOrDefault("")

        // A missing column compares as -1, and any integer that matches no enum value falls back
        // to CONTINUE.
        val type = WatchNextItem.WatchNextType.values().find {
            (contentValues.getAsInteger(TvContractCompat.WatchNextProgramColumns.COLUMN_WATCH_NEXT_TYPE)
                ?: -1) == it.value
        } ?: WatchNextItem.WatchNextType.CONTINUE

        // Same lookup as above, on the content type column, with TV_EPISODE as the fallback.
        val contentType = WatchNextItem.WatchNextContentType.values().find {
            (contentValues.getAsInteger(TvContractCompat.WatchNextProgramColumns.COLUMN_TYPE)
                ?: -1) == it.value
        } ?: WatchNextItem.WatchNextContentType.TV_EPISODE
        // Content id and internal provider id each fall back to the other, so either one alone is
        // enough; if both are missing this throws.
        val contentId =
            contentValues.getAsString(TvContractCompat.WatchNextProgramColumns.COLUMN_CONTENT_ID)
                ?: contentValues.getAsString(TvContractCompat.WatchNextProgramColumns.COLUMN_INTERNAL_PROVIDER_ID)!!

        val internalProviderId =
            contentValues.getAsString(TvContractCompat.WatchNextProgramColumns.COLUMN_INTERNAL_PROVIDER_ID)
                ?: contentValues.getAsString(TvContractCompat.WatchNextProgramColumns.COLUMN_CONTENT_ID)!!

        // Falls back to the episode title, then the season title, then "".
        val title =
            contentValues.getAsString(TvContractCompat.WatchNextProgramColumns.COLUMN_TITLE)
                ?: contentValues.getAsString(TvContractCompat.WatchNextProgramColumns.COLUMN_EPISODE_TITLE)
                ?: contentValues.getAsString(TvContractCompat.WatchNextProgramColumns.COLUMN_SEASON_TITLE)
                ?: ""

        // Content type 0 is the provider's movie type. Any other value, including null, is split
        // on the season number: type 3 with season "2" gives SERIES, and no season gives
        // EPG_PROGRAMS.
        val outputType =
            if (contentValues.getAsInteger(TvContractCompat.WatchNextProgramColumns.COLUMN_TYPE) == 0) {
                OutputType.MOVIES
            } else {
                val seasonNumber = contentValues.getAsString(TvContractCompat.WatchNextProgramColumns.COLUMN_SEASON_DISPLAY_NUMBER)
                if (!seasonNumber.isNullOrEmpty()) {
                    OutputType.SERIES
                } else {
                    OutputType.EPG_PROGRAMS
                }
            }

        // Round-trips through Uri.parse; a missing column yields "".
        val coverImageUrl =
            contentValues.getAsString(TvContractCompat.WatchNextProgramColumns.COLUMN_POSTER_ART_URI)
                ?.let { Uri.parse(it) }?.toString() ?: ""

        val logoUrl =
            contentValues.getAsString(TvContractCompat.WatchNextProgramColumns.COLUMN_LOGO_URI)
                ?.let { Uri.parse(it) }?.toString() ?: ""

        // Stored as an int and widened to Long, with -1 meaning unknown.
        val durationMillis =
            contentValues.getAsInteger(TvContractCompat.WatchNextProgramColumns.COLUMN_DURATION_MILLIS)
                ?.toLong()
                ?: -1

        val lastPlaybackPositionMillis =
            contentValues.getAsInteger(TvContractCompat.WatchNextProgramColumns.COLUMN_LAST_PLAYBACK_POSITION_MILLIS)
                ?.toLong()
                ?: -1

        // Read as a Long because epoch milliseconds exceed the Int range.
        val lastEngagementTimeUtcMillis =
            contentValues.getAsLong(TvContractCompat.WatchNextProgramColumns.COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS)
                ?: -1
        // Doubled on read and halved again on write (see the rating write below), so a stored
        // "3.5" becomes 7.0. Non-numeric text gives null.
        val rating = contentValues.getAsString(TvContractCompat.WatchNextProgramColumns.COLUMN_REVIEW_RATING)?.toDoubleOrNull()?.let { it * 2 }

        // Display numbers are text: "3" becomes 3, while "3a" or a missing column becomes null.
        val seasonNumber = it.contentValues.getAsString(TvContractCompat.WatchNextProgramColumns.COLUMN_SEASON_DISPLAY_NUMBER)?.toIntOrNull()

        val episodeNumber = contentValues.getAsString(TvContractCompat.WatchNextProgramColumns.COLUMN_EPISODE_DISPLAY_NUMBER)?.toIntOrNull()

        val packageName = it.packageName

        // Parsed with URI_INTENT_SCHEME, the same flag insertOrUpdateWatchNextProgram uses to
        // serialize it.
        val intent = contentValues.getAsString(TvContractCompat.WatchNextProgramColumns.COLUMN_INTENT_URI)
            ?.let { Intent.parseUri(it, Intent.URI_INTENT_SCHEME) }
        // An intent without a target package is pointed at the package that owns the row.
        if (intent!!.`package` == null) {
            intent.`package` = it.contentValues.getAsString(TvContractCompat.WatchNextProgramColumns.COLUMN_PACKAGE_NAME)
        }

        var watchNextItem = WatchNextItem(
            androidDbId = it.id,
            watchNextType = type,
            watchNextContentType = contentType,
            contentId = contentId,
            internalProviderId = internalProviderId,
            title = title,
            description = shortDescription ?: "",
            outputType = outputType,
            coverImageUrl = coverImageUrl,
            badgeImageUrl = logoUrl,
            durationMillis = durationMillis,
            lastPlaybackPositionMillis = lastPlaybackPositionMillis,
            lastEngagementTimeUtcMillis = lastEngagementTimeUtcMillis,
            rating = rating,
            seasonNumber = seasonNumber,
            episodeNumber = episodeNumber,
            packageName = packageName,
            intent = intent
        )

        // A blank description is replaced by a generated default and set on a copy through
        // withDescription.
        if (watchNextItem.description.isBlank()) {
            watchNextItem = watchNextItem.withDescription(WatchNextDescriptions.defaultDescription(watchNextItem, context))
        }

        return watchNextItem
    }

    /**
     * Returns a row id. On the update path this is the existing row's id, even if the update
     * throws. An insert returns the new id, -1 when it throws SecurityException, and 0 when the
     * resolver returns null or an IllegalArgumentException occurs.
     */
    suspend fun insertOrUpdateWatchNextProgram(watchNextItem: WatchNextItem) =
        withContext(Dispatchers.IO) {
            // Matches on content id among this app's rows only. If several rows match, the first
            // in query order wins.
            val existingProgram = getAppWatchNextPrograms().firstOrNull {
                it.contentValues.getAsString(TvContractCompat.WatchNextProgramColumns.COLUMN_CONTENT_ID) == watchNextItem.contentId
            }

            Logger.info("insertOrUpdateToWatchNext, existingProgram = $existingProgram , videoId = ${watchNextItem.contentId}")

            // Builder(existingProgram) starts from the stored values, so columns not written below
            // keep their stored contents on update.
            val program = if (existingProgram != null) {
                WatchNextProgram.Builder(existingProgram)
            } else {
                WatchNextProgram.Builder()
            }

            // Most columns go straight into the builder's contentValues; the remaining ones use
            // typed setters.
            program.contentValues.put(
                TvContractCompat.WatchNextProgramColumns.COLUMN_TYPE,
                watchNextItem.watchNextContentType.value
            )

            program.contentValues.put(
                TvContractCompat.WatchNextProgramColumns.COLUMN_WATCH_NEXT_TYPE,
                watchNextItem.watchNextType.value
            )

            program.contentValues.put(
                TvContractCompat.WatchNextProgramColumns.COLUMN_CONTENT_ID,
                watchNextItem.contentId
            )

            program.contentValues.put(
                TvContractCompat.WatchNextProgramColumns.COLUMN_INTERNAL_PROVIDER_ID,
                watchNextItem.internalProviderId
            )

            program.contentValues.put(
                TvContractCompat.WatchNextProgramColumns.COLUMN_TITLE,
                watchNextItem.title
            )

            program.contentValues.put(
                TvContractCompat.WatchNextProgramColumns.COLUMN_SHORT_DESCRIPTION,
                watchNextItem.description
            )

            (watchNextItem.coverImageUrl.takeIf { it.isNotBlank() })?.let {
                // Blank URLs are skipped, so an update leaves existing poster and logo art
                // untouched.
                program.setPosterArtUri(Uri.parse(it))
            }

            (watchNextItem.badgeImageUrl.takeIf { it.isNotBlank() })?.let {
                program.setLogoUri(Uri.parse(it))
            }

            // Duration and playback position are written as ints, matching the getAsInteger reads
            // in toWatchNextItem; -1 passes through unchanged.
            program.setDurationMillis(watchNextItem.durationMillis.toInt())
            program.contentValues.put(
                TvContractCompat.WatchNextProgramColumns.COLUMN_LAST_PLAYBACK_POSITION_MILLIS,
                watchNextItem.lastPlaybackPositionMillis.toInt()
            )
            // Engagement time stays a Long; it drives the DESC sort in getWatchNextItems.
            program.contentValues.put(
                TvContractCompat.WatchNextProgramColumns.COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS,
                watchNextItem.lastEngagementTimeUtcMillis
            )
            // Serialized with URI_INTENT_SCHEME so toWatchNextItem can parse it back with the same
            // flag.
            program.contentValues.put(
                TvContractCompat.WatchNextProgramColumns.COLUMN_INTENT_URI,
                Uri.parse(watchNextItem.intent.toUri(Intent.URI_INTENT_SCHEME))?.toString()
            )

            // MOVIE content gets portrait 2:3 poster art, and every other content type gets 16:9.
            program.setPosterArtAspectRatio(if (watchNextItem.watchNextContentType == WatchNextItem.WatchNextContentType.MOVIE) TvContractCompat.WatchNextPrograms.ASPECT_RATIO_2_3 else TvContractCompat.WatchNextPrograms.ASPECT_RATIO_16_9)

            // Null season, episode and rating values are not written, so on update the stored
            // values remain.
            watchNextItem.seasonNumber?.let {
                program.contentValues.put(
                    TvContractCompat.WatchNextProgramColumns.COLUMN_SEASON_DISPLAY_NUMBER,
                    it.toString()
                )
            }

            watchNextItem.episodeNumber?.let {
                program.contentValues.put(
                    TvContractCompat.WatchNextProgramColumns.COLUMN_EPISODE_DISPLAY_NUMBER,
                    it.toString()
                )
            }

            watchNextItem.rating?.let {
                // Halves the rating for storage, so 8.0 is stored as "4.0" and read back as 8.0.
                program.contentValues.put(
                    TvContractCompat.WatchNextProgramColumns.COLUMN_REVIEW_RATING,
                    it.div(2.0).toString()
                )
            }

            // Stays 0 if the insert throws IllegalArgumentException.
            var id = 0L
            // If the program is already on the channel, this will update it.
            if (existingProgram != null) {
                try {
                        // Assigned before the update call, so the existing id is still returned
                        // when the update throws SQLiteException.
                        id = existingProgram.id
                        WatchNextProgramUpdater(context).update(program.build(), id)
                    Logger.info("Updated program in Watch Next row: ${program.contentValues.getAsString(TvContractCompat.WatchNextProgramColumns.COLUMN_TITLE)}")
                } catch (e: SQLiteException) {
                    Logger.error(Exception("Unable to update existing program to Watch Next row.", e))
                }
            } else {
                try {
                    // Otherwise, this will insert it.
                    id = try {
                        // parseId reads the trailing id of the returned row URI. A null URI makes
                        // the whole call return 0 at once and skips both log lines.
                        ContentUris.parseId(
                            context.contentResolver.insert(
                                TvContractCompat.WatchNextPrograms.CONTENT_URI,
                                program.build().toContentValues()
                            ) ?: return@withContext 0L
                        )
                    } catch (e: SecurityException) {
                        // -1 separates a denied insert from the 0 of other failures.
                        Log.e("PreviewChannelHelper", "Your app's ability to insert data into the TvProvider may have been revoked.", e)
                        -1
                    }
                    Logger.info("Added New program to Watch Next row: ${program.contentValues.getAsString(TvContractCompat.WatchNextProgramColumns.COLUMN_TITLE)}")
                } catch (e: IllegalArgumentException) {
                    Logger.error(Exception("Unable to add program to Watch Next row.", e))
                }
            }
            Logger.info("Final added/updated programId = $id")
            return@withContext id
        }

    /**
     * Runs on the caller's thread. A resolver exception, or zero deleted rows for the item's
     * androidDbId, becomes a failed Result instead of being thrown.
     */
    fun deleteWatchNextItem(watchNextItem: WatchNextItem): Result<Unit> = runCatching {
        val watchNextProgramUri = TvContractCompat.buildWatchNextProgramUri(
            watchNextItem.androidDbId
        )
        if (contentResolver.delete(
                watchNextProgramUri,
                null,
                null
            ) < 1) throw IllegalStateException("No WatchNextItem deleted for: $watchNextItem")
    }

    /**
     * Unlike deleteWatchNextItem, failures from applyBatch itself are not caught and propagate to
     * the caller.
     */
    suspend fun removeWatchNextPrograms(androidDbIds: List<Long>) {
        withContext(Dispatchers.IO) {
            // Builds one delete operation per id, in list order.
            val operationList = ArrayList<ContentProviderOperation>(androidDbIds.size)
            for (id in androidDbIds) {
                val programUri = TvContractCompat.buildWatchNextProgramUri(id)
                operationList.add(
                    ContentProviderOperation.newDelete(programUri).build()
                )
            }
            val results =
                contentResolver.applyBatch(TvContractCompat.AUTHORITY, operationList)
            for (result in results) {
                // A zero count means that id matched no row; it is only logged, and the remaining
                // results are still checked.
                if (result.count == 0) {
                    Logger.error(Exception("Content failed to remove from WatchNext: ${result.uri}"))
                }
            }
        }
    }

    /**
     * A null sort leaves the provider's default order. A null cursor gives an empty list, and a
     * query or read exception is logged while the rows read so far are returned.
     */
    private suspend fun getAllWatchNextPrograms(sort: String? = null): List<WatchNextProgram> =
        withContext(Dispatchers.IO) {

            val programs = ArrayList<WatchNextProgram>()

            try {
                contentResolver.query(
                    TvContractCompat.WatchNextPrograms.CONTENT_URI,
                    WatchNextProgram.PROJECTION,
                    null,
                    null,
                    sort
                )?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        do {
                            // fromCursor reads the columns requested by
                            // WatchNextProgram.PROJECTION in the query above.
                            val program = WatchNextProgram.fromCursor(cursor)
                            programs.add(program)
                        } while (cursor.moveToNext())
                    }
                }
            } catch (error: Exception) {
                Logger.error(IllegalStateException("Can't get watch next items $error"))
            }

            return@withContext programs
        }
}
