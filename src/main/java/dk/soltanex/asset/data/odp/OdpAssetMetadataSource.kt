/*
 * Turns an asset id plus an AssetType into an Asset by fetching from OdpAssetService or
 * RecordingRepository3 and mapping the results through AssetMapper. getLighterAsset builds a
 * minimal asset. getAsset also gathers related programs, series recordings, related movies and
 * reminder state. Program lists from getRelatedProgram are split by mapToRelatedProgram into live,
 * past and upcoming. Failed HTTP responses become exceptions through unwrapBody, while recording
 * and reminder lookups report their errors and fall back to an empty list or ReminderState.Unset.
 */
package dk.soltanex.asset.data.odp

import android.content.Context

import dk.soltanex.asset.data.odp.model.liveStatus
import dk.soltanex.asset.model.data.Asset
import dk.soltanex.asset.model.data.AssetType
import dk.soltanex.asset.model.data.Duration
import dk.soltanex.asset.model.data.Image
import dk.soltanex.asset.model.data.LiveStatus
import dk.soltanex.asset.model.data.ProgramEpisode
import dk.soltanex.asset.model.data.RecordingStatus
import dk.soltanex.asset.model.data.RelatedMovie

import java.io.Serializable
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingleOrNull

import retrofit2.Response

import unnamed.AppSchedulers
import unnamed.AssetDataSource
import unnamed.AssetMapper
import unnamed.AssetMapper.recordingToProgramAsset
import unnamed.AssetMapper.toEpisode
import unnamed.AssetMapper.toMovieAsset
import unnamed.AssetMapper.toProgramAsset
import unnamed.AssetMapper.toSeriesAsset
import unnamed.CrashReporter
import unnamed.RecordingRepository3
import unnamed.RelatedPrograms
import unnamed.RelatedSection
import unnamed.ReminderState

/**
 * Holds no mutable state. Every call fetches fresh data from the service and repository passed in.
 */
class OdpAssetMetadataSource(
    val assetService: OdpAssetService,
    val recordingRepository: RecordingRepository3,
    val context: Context,
) : AssetDataSource {

    /**
     * Builds a reduced asset for the player. Movies get an empty related list, and the program
     * branch still loads related programs. Programs and live items get no recordings and
     * ReminderState.Unset.
     */
    override suspend fun getLighterAsset(asset: String, assetType: AssetType): Asset {
        CrashReporter.log("Trying to get lighter asset for player = $asset type = $assetType")
        return when (assetType) {
            AssetType.SUBSCRIPTION_MOVIE_ASSET,
            AssetType.RENTAL_MOVIE_ASSET -> {
                // unwrapBody throws if the response was not successful, so a missing movie ends
                // the call with an exception.
                val movie = assetService.getMovieInfoSuspend(asset).unwrapBody
                // This is a separate access request. A failed access response counts as no access
                // rather than an error.
                val hasAccessToMovie = hasAccessToMovie(movie.id)

                movie.toMovieAsset(
                    hasAccessToMovie,
                    emptyList(),
                    assetType,
                    context,
                )
            }

            AssetType.SERIES_ASSET -> {
                val tvShow = assetService.getTvShowSuspend(asset).unwrapBody
                tvShow.toSeriesAsset(assetType, context)
            }

            AssetType.EPISODE_ASSET -> {
                val movie = assetService.getMovieInfoSuspend(asset).unwrapBody

                // With a tvShowId the show is fetched so the episode can carry its show's episode
                // lists. Without one, toEpisode gets null.
                movie.tvShowId?.let { tvShowId ->
                    val tvShow = assetService.getTvShowSuspend(tvShowId).unwrapBody
                    val tvShowAsset =
                        tvShow.toSeriesAsset(assetType, context)

                    // Holds one list per season. For example, seasons with 3 and 5 episodes give a
                    // list of 2 lists, not one flat list of 8.
                    val tvShowEpisodes = ArrayList(tvShowAsset.seasons.map { it.episodes })

                    movie.toEpisode(tvShowEpisodes)
                } ?: movie.toEpisode(
                    null,
                )
            }

            AssetType.PROGRAM_ASSET -> {
                val program = assetService.getProgramSuspend(asset).unwrapBody

                program.toProgramAsset(
                    assetType,
                    mapToRelatedProgram(asset, program.seriesId),
                    null,
                    ReminderState.Unset,
                    context,
                )
            }

            AssetType.RECORDING_PROGRAM_ASSET -> {
                // awaitSingleOrNull yields null when the recording source completes empty, and the
                // !! then throws a NullPointerException.
                val recording =
                    recordingRepository.getRecordingAsync(asset).awaitSingleOrNull()!!

                recording.recordingToProgramAsset(
                    assetType,
                    null,
                    null,
                    getRecordingTypeUnchecked(asset, recording.program.seriesId.toString()),
                    context,
                )
            }

            AssetType.LIVE_PROGRAM_ASSET -> {
                // The asset string is parsed as an Int channel id, so a non-numeric id throws
                // NumberFormatException. Only the first channel's current program is used. A
                // failed response, an empty channel list or no current program all end in the same
                // IllegalStateException.
                val item = assetService.getLiveChannelsSuspend(asset.toInt()).body()
                    ?.channels?.firstOrNull()?.getNow
                    ?: error("Error: No live tv program found")
                item.toProgramAsset(
                    assetType,
                    null,
                    null,
                    ReminderState.Unset,
                    context,
                )
            }
        }
    }

    /**
     * Each section fetches the program again just to learn its series id. It returns an otherwise
     * empty program asset carrying only that section's list.
     */
    override suspend fun loadMoreRelatedAssets(
        programId: String,
        section: RelatedSection,
    ): Asset = when (section) {
        is RelatedSection.Past -> {
            // Past and Upcoming each reload and split the whole series, then keep only their own
            // part.
            val related = mapToRelatedProgram(programId, getProgramSeriesId(programId))
            AssetMapper.emptyProgramAsset(programId, related.historicalPrograms)
        }

        is RelatedSection.Recorded -> AssetMapper.emptyProgramAsset(programId, getRecordings(getProgramSeriesId(programId)))

        is RelatedSection.Upcoming -> {
            val related = mapToRelatedProgram(programId, getProgramSeriesId(programId))
            AssetMapper.emptyProgramAsset(programId, related.upcomingPrograms)
        }
    }

    /**
     * Full version of getLighterAsset: it adds related movies, related programs, series recordings
     * and reminder state where the type has them.
     */
    override suspend fun getAsset(asset: String, assetType: AssetType): Asset {
        CrashReporter.log("Trying to get asset = $asset type = $assetType")
        return when (assetType) {
            AssetType.SUBSCRIPTION_MOVIE_ASSET,
            AssetType.RENTAL_MOVIE_ASSET -> {
                val movie = assetService.getMovieInfoSuspend(asset).unwrapBody
                val hasAccessToMovie = hasAccessToMovie(movie.id)
                // A failed related-movies response yields an empty list, not an exception.
                val relatedMovies =
                    getRelatedMovie(movie.id, assetType)

                movie.toMovieAsset(
                    hasAccessToMovie,
                    relatedMovies,
                    assetType,
                    context,
                )
            }

            AssetType.SERIES_ASSET -> {
                val tvShow = assetService.getTvShowSuspend(asset).unwrapBody
                tvShow.toSeriesAsset(assetType, context)
            }

            AssetType.EPISODE_ASSET -> {
                val movie = assetService.getMovieInfoSuspend(asset).unwrapBody
                movie.tvShowId?.let { tvShowId ->
                    val tvShow = assetService.getTvShowSuspend(tvShowId).unwrapBody

                    val tvShowAsset =
                        tvShow.toSeriesAsset(assetType, context)

                    val tvShowEpisodes = ArrayList(tvShowAsset.seasons.map { it.episodes })

                    movie.toEpisode(tvShowEpisodes)
                } ?: movie.toEpisode(
                    null,
                )
            }

            AssetType.PROGRAM_ASSET -> {
                val program = assetService.getProgramSuspend(asset).unwrapBody

                // Passing the requested id keeps this program out of its own related lists.
                val related = mapToRelatedProgram(asset, program.seriesId)

                // getRecordings and getRecordingTypeChecked block the calling thread on Rx calls
                // and never throw. On failure they give an empty list and Unset.
                program.toProgramAsset(
                    assetType,
                    related,
                    getRecordings(program.seriesId),
                    getRecordingTypeChecked(asset, program.seriesId),
                    context,
                )
            }

            AssetType.LIVE_PROGRAM_ASSET -> {
                val item = assetService.getLiveChannelsSuspend(asset.toInt()).body()
                    ?.channels?.firstOrNull()?.getNow
                    ?: error("Error: No live tv program found")
                // The key is the live program's id, not the channel id in asset, so the program on
                // air is left out of its related lists.
                val related =
                    mapToRelatedProgram(item.programId.toString(), item.seriesId)

                item.toProgramAsset(
                    assetType,
                    related,
                    getRecordings(item.seriesId),
                    getRecordingTypeChecked(item.programId.toString(), item.seriesId),
                    context,
                )
            }

            AssetType.RECORDING_PROGRAM_ASSET -> {
                // blockingGet waits on the calling thread. An empty result returns null, which the
                // !! turns into a NullPointerException.
                val recording =
                    recordingRepository.getRecordingAsync(asset).blockingGet()!!

                // Related programs and recordings use recording.seriesId, while the reminder
                // lookup below uses recording.program.seriesId.
                val related = mapToRelatedProgram(asset, recording.seriesId)

                recording.recordingToProgramAsset(
                    assetType,
                    related,
                    getRecordings(recording.seriesId),
                    getRecordingTypeUnchecked(asset, recording.program.seriesId.toString()),
                    context,
                )
            }
        }
    }

    /**
     * Combines the stored series reminder state with a remote check. A null seriesId is passed on
     * as an empty string. Any exception is reported and gives Unset.
     */
    fun getRecordingTypeChecked(
        programId: String,
        seriesId: String?,
    ): ReminderState = try {
        val hasSeriesReminder =
            recordingRepository.recordingRemoteSource.fetchSeriesRecordings(programId).blockingGet()

        var state =
            recordingRepository.getSeriesRecordingsAsync(programId, seriesId.orEmpty()).blockingGet()

        // Example: the repository says Unset but the remote source reports series recordings for
        // the program, so the result is Hidden. Any other stored state is returned unchanged.
        if (state == ReminderState.Unset && hasSeriesReminder) {
            state = ReminderState.Hidden
        }
        state
    } catch (t: Exception) {
        CrashReporter.report(Exception("Fetch recording type failed", t))
        ReminderState.Unset
    }

    /**
     * Same as getRecordingTypeChecked without the remote check, so Unset is never promoted to
     * Hidden.
     */
    fun getRecordingTypeUnchecked(programId: String, seriesId: String): ReminderState = try {
        recordingRepository.getSeriesRecordingsAsync(programId, seriesId).blockingGet()
    } catch (t: Exception) {
        CrashReporter.report(Exception("Fetch recording type failed", t))
        ReminderState.Unset
    }

    fun getRecordings(seriesId: String?): List<ProgramEpisode> = try {
        // parseLong throws for a null or non-numeric seriesId, and the catch turns that into an
        // empty list. subscribeOn moves the work to the background scheduler, but blockingGet
        // still holds the caller until it finishes.
        recordingRepository.recordingService.getRecordingsForSeries(java.lang.Long.parseLong(seriesId))
            .subscribeOn(AppSchedulers.background)
            .map { AssetMapper.toProgramEpisodes(it) }
            .blockingGet()
    } catch (t: Exception) {
        CrashReporter.report(Exception("Fetch recordings failed", t))
        emptyList()
    }

    suspend fun getRelatedMovie(movieId: String, type: AssetType): List<RelatedMovie> {
        // A failed response has a null body, so the result is an empty list. The subtitle joins
        // genres with ", " and adds year and duration. The age limit is the first rating only.
        return assetService.getRelatedMoviesSuspend(movieId).body()?.map {
            RelatedMovie(
                id = it.id,
                title = it.title,
                subTitle = AssetMapper.buildTitle(
                    type,
                    it.genres.joinToString(),
                    it.year.toString(),
                    it.duration.toString(),
                    context = context,
                ),
                duration = it.duration,
                badge = it.badgeImageUrl,
                imageUrl = it.coverImageUrl,
                ageLimit = it.ratings.firstOrNull()?.rating?.toString(),
                description = it.summaryShort,
            )
        } ?: emptyList()
    }

    suspend fun getRelatedProgram(seriesId: String?): List<ProgramEpisode>? {
        // Uses only the first series in the response. Programs whose expiresFromArchive is 0 are
        // dropped. Returns null if the body, the series or its programs are missing.
        return assetService.getProgramSeriesSuspend(seriesId).body()?.series?.firstOrNull()?.programs?.filterNot {
            sorted -> sorted.expiresFromArchive.toInt() == 0
        }?.map { program ->
            val duration = Duration(
                AssetMapper.parseUtcDate(AssetMapper.formatUtcDate(program.begin)),
                AssetMapper.parseUtcDate(AssetMapper.formatUtcDate(program.end)),
                program.getDuration(TimeUnit.SECONDS).toInt(),
                AssetMapper.parseUtcDate(AssetMapper.formatUtcDate(program.programDate)),
            )
            // Recording status is always UNKNOWN here. A missing title or channel name becomes an
            // empty string.
            ProgramEpisode(
                program.programId.toString(),
                program.channelId.toString(),
                program.programTitle ?: "",
                program.description,
                program.seriesInfoEpisodeNo?.toIntOrNull(),
                duration,
                Image(program.cover, null),
                AssetMapper.formatUtcDate(program.expiresFromArchive),
                program.liveStatus,
                RecordingStatus.UNKNOWN,
                program.recordable,
                program.channelInfo?.name ?: "",
                program.channelId,
                program.channelInfo?.channelLogo,
                program.seriesId,
            )
        }
    }

    /**
     * Costs a full program request and throws through unwrapBody if it fails.
     */
    suspend fun getProgramSeriesId(programId: String): String? =
        assetService.getProgramSuspend(programId).unwrapBody.seriesId

    suspend fun hasAccessToMovie(movieId: String): Boolean {
        val accessApiModel = assetService.getMovieAccessSuspend(movieId)
        // A failed response and a missing body both mean no access.
        return if (accessApiModel.isSuccessful) accessApiModel.body()?.access ?: false else false
    }

    /**
     * Splits the programs of the series into the live one, the past ones (newest first)
     * and the upcoming ones, leaving out the program with [programId].
     */
    suspend fun mapToRelatedProgram(programId: String, seriesId: String?): RelatedPrograms {
        val programs = getRelatedProgram(seriesId)
        // find takes the first LIVE program. If that one is the requested program, the result is
        // null even if another LIVE program exists.
        val liveProgram = programs?.find { it.liveStatus == LiveStatus.LIVE }.takeIf { it?.programId != programId }
        val historicalPrograms = programs?.filter { it.liveStatus == LiveStatus.PAST }
            ?.sortedWith(EpisodeDateComparator())?.filterNot { it.programId == programId }
        val upcomingPrograms = programs?.filter { it.liveStatus == LiveStatus.UPCOMING }
            ?.filterNot { it.programId == programId }
        // count is the past programs plus one if there is a live one, and upcoming ones are not
        // counted. For example, 4 past programs with the requested one among them plus a different
        // live program give 3 historical and a count of 4. It is null when the series could not be
        // loaded.
        return RelatedPrograms(
            liveProgram = liveProgram,
            historicalPrograms = historicalPrograms,
            upcomingPrograms = upcomingPrograms,
            count = historicalPrograms?.let { it.size + if (liveProgram == null) 0 else 1 },
        )
    }

    /**
     * A successful response whose body is null throws a NullPointerException. A failure throws
     * with the error body text when it is non-empty, otherwise with the HTTP message or "Unknown
     * Error!". Reading errorBody consumes it.
     */
    val <T> Response<T>.unwrapBody: T
        get() = if (isSuccessful) body()!! else {
            errorBody()?.string().takeIf { !it.isNullOrEmpty() }?.let {
                throw Exception(it)
            }
            throw Exception(message() ?: "Unknown Error!")
        }

    class EpisodeDateComparator : Comparator<ProgramEpisode> {
        override fun compare(first: ProgramEpisode, second: ProgramEpisode): Int {
            // The arguments are swapped, so programs sort by start time descending, newest first.
            // A null start counts as smallest, so programs without a start go last.
            return compareValues(second.duration?.start, first.duration?.start)
        }
    }
}
