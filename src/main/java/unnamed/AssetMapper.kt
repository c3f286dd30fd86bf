/*
 * Converts backend records for movies, TV shows, broadcast programs and recordings into the app's
 * Asset models. Each mapper reads the source fields and works out live status and streamability
 * against the current time. Program timestamps arrive as epoch seconds; they are rendered to UTC
 * text with formatUtcDate and parsed back to Date with parseUtcDate, and unparseable dates fall
 * back to the current time. Every mapper builds its subtitle line through buildTitle, which needs
 * an Android Context for string and plural resources. Related programs, favorites and reminder
 * state are supplied by the caller and placed into the program asset.
 */
package unnamed

import android.content.Context
import android.text.format.DateFormat
import dk.soltanex.asset.data.odp.model.MovieInfo
import dk.soltanex.asset.data.odp.model.Program
import dk.soltanex.torletro.tv.domain.model.odp.Rating
import dk.soltanex.asset.data.odp.model.TvShow
import dk.soltanex.asset.data.odp.model.getLiveStatus
import dk.soltanex.asset.data.odp.model.getNow
import dk.soltanex.asset.model.data.Asset
import dk.soltanex.asset.model.data.AssetAvailability
import dk.soltanex.asset.model.data.AssetType
import dk.soltanex.asset.model.data.Description
import dk.soltanex.asset.model.data.Duration
import dk.soltanex.asset.model.data.IMDB
import dk.soltanex.asset.model.data.Image
import dk.soltanex.asset.model.data.LiveStatus
import dk.soltanex.asset.model.data.ProgramEpisode
import dk.soltanex.asset.model.data.RecordingStatus
import dk.soltanex.asset.model.data.RelatedMovie
import dk.soltanex.asset.model.data.RentalInfo
import dk.soltanex.asset.model.data.StreamInfo
import dk.soltanex.asset.model.data.StreamableContent
import dk.soltanex.epg.api.torletro.R
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Holds no fields of its own, so calls do not affect each other; every mapper that builds a
 * subtitle needs a Context passed in.
 */
object AssetMapper {

    //MARK: - Mappers

    fun List<Rating>.toImdbRatings(imdbId: String): ArrayList<IMDB> =
        this.map {
            // Each source rating becomes one IMDB entry, and all entries share the single imdbId
            // passed in; an empty rating list gives an empty list.
            IMDB(
                it.max,
                imdbId,
                it.rating,
                it.url,
                it.votes
            )
        } as ArrayList<IMDB>

    /**
     * The next episode is found by flattening the season lists and taking the entry right after
     * this one. Example: seasons [[a, b], [c]] with this being b gives index 2, so c's id is used.
     * If this episode is not found, indexOfFirst returns -1 and plus(1) makes it 0, so the first
     * episode is chosen. If this is the very last episode, or the list is null, getOrNull yields
     * null and nextEpisodeId stays null. Null channelId becomes 0 and a null episodeName becomes
     * an empty string.
     */
    fun MovieInfo.toEpisode(episodes: ArrayList<List<Asset.Episode>>?): Asset.Episode {
        // Index of the episode after this one (the first one if this one is not found)
        val index = episodes
            ?.flatten()
            ?.indexOfFirst { it.id == this.id }
            ?.plus(1)
            ?.takeIf { it >= 0 } ?: 0

        // Extract ID of next episode to watch
        val episodeId = episodes
            ?.flatten()
            ?.getOrNull(index)
            ?.id

        // Map episode
        return Asset.Episode(
            id = this.id,
            episodeName = this.episodeName.orEmpty(),
            title = this.title,
            badgeUrl = this.badgeImageUrl,
            channelId = this.channelId ?: 0,
            urlId = this.episodeName,
            episodeNumber = this.episodeNumber,
            seasonNumber = this.seasonNumber,
            seasonId = this.seasonId,
            seriesId = this.tvShowId,
            seriesName = this.tvShowName,
            seriesUrlId = this.urlId,
            description = Description(
                this.summaryShort,
                this.summaryMedium,
                this.summaryLong
            ),
            image = Image(this.coverImageUrl, this.backdropUrl),
            year = this.year,
            duration = this.duration,
            nextEpisodeId = episodeId,
            channelName = this.channelName,
            genres = this.genres
        )
    }

    /**
     * Builds a placeholder program asset that carries only the id and the given episode list, for
     * example while the real program data is not available.
     */
    fun emptyProgramAsset(assetId: String, programEpisodes: List<ProgramEpisode>?) : Asset.ProgramAsset {
        // The arguments are positional and follow the same order as in toProgramAsset. Strings are
        // blank, the channel is 0, both statuses are UNKNOWN, and the Duration starts, ends and
        // sits on the channel at the current time with a total of 0. programEpisodes fills the
        // historical, upcoming and favorites slots.
        return Asset.ProgramAsset(
            assetId,
            "",
            "",
            null,
            0,
            null,
            null,
            null,
            null,
            false,
            null,
            "",
            null,
            null,
            null,
            null,
            null,
            Image(
                url = "",
                preferredUrl = null
            ),
            false,
            null,
            LiveStatus.UNKNOWN,
            RecordingStatus.UNKNOWN,
            null,
            null,
            null,
            null,
            Duration(
                Date(),
                Date(),
                0,
                Date()
            ),
            null,
            null,
            programEpisodes,
            programEpisodes,
            programEpisodes,
            null
        )
    }

    /**
     * Expects a UTC timestamp with a literal trailing Z and no fractional seconds; a string in any
     * other form yields the current time.
     */
    fun parseUtcDate(dateString: String): Date {
        // Parsing failures and null results both collapse to the current time, so callers cannot
        // tell a bad string from a real "now".
        return try {
            // A new formatter is created on every call; SimpleDateFormat instances are not safe to
            // share across threads.
            val dateFormat = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.getDefault())
            // Without this, the digits would be read in the device's time zone even though the
            // string is marked as UTC.
            dateFormat.timeZone = java.util.TimeZone.getTimeZone("UTC")
            dateFormat.parse(dateString) ?: java.util.Date()
        } catch (e: Exception) {
            java.util.Date()
        }
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss" in the device's default time zone, because no zone is set; it is
     * used for the availability windows of movies and seasons.
     */
    fun parseLocalDate(dateString: String?): Date {
        return try {
            val dateFormat = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault())
            // A null dateString makes parse throw, and the catch below turns that into the current
            // time.
            dateFormat.parse(dateString) ?: Date()
        } catch (e: Exception) {
            Date()
        }
    }

    /**
     * Takes epoch seconds, not milliseconds, and renders them as UTC text in the same pattern
     * parseUtcDate reads. Example: 90 becomes the epoch day at 00:01:30 followed by a literal Z.
     */
    fun formatUtcDate(utcMillis: Long): String {
        val formatter = Calendar.getInstance(Locale.getDefault())
        // android.text.format.DateFormat formats in the Calendar's own zone, so setting UTC here
        // keeps the output consistent with the trailing Z.
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        // Converts seconds to the milliseconds that Calendar expects.
        formatter.timeInMillis = utcMillis * 1000L

        return DateFormat
            .format("yyyy-MM-dd'T'HH:mm:ss'Z'", formatter)
            .toString()
    }

    /**
     * The subtitle joins genres with ", " and passes year and duration as plain strings to
     * buildTitle. Only the first IMDB rating is kept; first() is reached only when ratings is
     * non-empty, and a null imdbId becomes the text "null". A trailer is attached only when
     * dashUrl is present and non-empty. The availability dates go through parseLocalDate, so
     * missing values become the current time. The active flag is stored as isRented.
     */
    fun MovieInfo.toMovieAsset(
        active: Boolean,
        relatedMovie: List<RelatedMovie>,
        assetType: AssetType,
        context: Context
    ) = Asset.MovieAsset(
        id = this.id,
        title = this.title,
        subheader = buildTitle(
            type = assetType,
            name = this.genres.joinToString(),
            year = this.year.toString(),
            duration = this.duration.toString(),
            context = context
        ),
        badgeUrl = this.badgeImageUrl,
        channelId = this.channelId ?: 0,
        type = assetType,
        description = Description(
            this.summaryShort,
            this.summaryMedium,
            this.summaryLong
        ),
        duration = this.duration,
        year = this.year,
        image = Image(
            this.coverImageUrl,
            this.backdropUrl
        ),

        imdb = this
            .takeIf { it.ratings.isNotEmpty() }
            ?.let { movie ->
                movie.ratings.toImdbRatings(movie.imdbId.toString())
            }?.first(),

        trailer = this.trailer
            ?.dashUrl
            ?.takeIf { it.isNotEmpty() }
            ?.let { url ->
                StreamInfo(url)
            },

        cast = this.cast,
        directors = this.directors,
        genres = this.genres,
        ageRating = this.ageRating,
        relatedContent = relatedMovie,

        availability = AssetAvailability(
            availableFrom = parseLocalDate(this.availableFrom),
            availableTo = parseLocalDate(this.availableTo),
        ),

        rentalInfo = RentalInfo(
            isRented = active,
            periodInMin = this.rentalPeriodMinutes,
            price = this.price,
        ),

        urlId = this.urlId,

        channelName = this.channelName
    )

    /**
     * Maps an EPG program to the detail asset. The arguments are positional, so their order must
     * match the ProgramAsset constructor. The subtitle uses the single genre and the duration in
     * minutes. A null reminderState makes both reminder flags false. begin, end and programDate
     * are epoch seconds and are converted to Date by a round trip through formatUtcDate and
     * parseUtcDate. The last argument holds the title of the next episode, which is computed only
     * for past series episodes.
     */
    fun Program.toProgramAsset(
        assetType: AssetType,
        info: RelatedPrograms?,
        activeFavorites: List<ProgramEpisode>?,
        reminderState: ReminderState?,
        context: Context
    ): Asset.ProgramAsset {
        return Asset.ProgramAsset(
            this.programId.toString(),
            this.programTitle.orEmpty(),
            buildTitle(
                type = assetType,
                name = this.genreSingle,
                duration = this.getDuration(TimeUnit.MINUTES).toString(),
                context = context
            ),
            this.channelInfo?.channelLogo,
            this.channelId,
            null,
            null,
            this.seriesName,
            this.seriesId,
            this.isSeries,
            this.trackingId,
            this.channelInfo?.name ?: "",
            this.description,
            this.seriesInfoEpisodeNo?.toIntOrNull(),
            this.genre,
            null,
            this.link,
            Image(this.cover, null),
            this.canStartOver,
            when {
                // Only a past program that is not archived is marked NOT_IN_ARCHIVE; live,
                // upcoming, unknown and archived past programs count as streamable.
                this.getLiveStatus() == LiveStatus.PAST && this.isArchive.not() -> StreamableContent.NOT_IN_ARCHIVE
                else -> StreamableContent.STREAMABLE
            },
            this.getLiveStatus(),
            null,
            this.recordable,
            reminderState == ReminderState.Hidden,
            reminderState == ReminderState.Shown,
            this.isArchive,
            Duration(
                start = parseUtcDate(formatUtcDate(this.begin)),
                end = parseUtcDate(formatUtcDate(this.end)),
                total = this.getDuration(TimeUnit.SECONDS).toInt(),
                channel = parseUtcDate(formatUtcDate(this.programDate))
            ),
            info?.liveProgram,
            info?.count,
            info?.historicalPrograms,
            info?.upcomingPrograms,
            activeFavorites,
            when {
                // For past episodes: the first later episode by episode number
                this.getLiveStatus() == LiveStatus.PAST && this.seriesInfoEpisodeNo.isNullOrEmpty().not() -> {
                    // The candidates are sorted by episode number, and the first one numbered
                    // above this episode is chosen. Example: this episode is "4" and the
                    // historical numbers are 2, 7 and 5; sorted they are 2, 5, 7, so the title of
                    // episode 5 is used. A null info or no higher number gives null.
                    try {
                        info?.historicalPrograms
                            ?.sortedBy { it.episodeNumber }
                            ?.firstOrNull { it.episodeNumber != null && it.episodeNumber!! > this@toProgramAsset.seriesInfoEpisodeNo!!.toInt() }
                            ?.title
                    } catch (e: NumberFormatException) {
                        // seriesInfoEpisodeNo is text, so a non-numeric value such as "4a" makes
                        // toInt throw; the next-episode title is then omitted.
                        null
                    }
                }
                else -> null
            }
        )
    }

    /**
     * Maps a recording to a program asset. playingUrl serves as both the stream and the URL, and a
     * blank playingUrl sets the tenth positional flag to false. program.duration is in seconds: it
     * goes to the subtitle converted to minutes (5400 becomes "90") and to Duration unchanged.
     * Missing begin or end times become the current time. The channel time is always the current
     * time.
     */
    fun RecordingInfo.recordingToProgramAsset(
        assetType: AssetType,
        info: RelatedPrograms?,
        activeFavorites: List<ProgramEpisode>?,
        recordingType: ReminderState,
        context: Context
    ) = Asset.ProgramAsset(
        this.eventId,
        this.program.title,
        buildTitle(
            type = assetType,
            name = this.program.genre.orEmpty(),
            duration = TimeUnit.SECONDS.toMinutes(this.program.duration.toLong()).toString(),
            context = context
        ),
        this.program.smallLogo,
        this.program.channelId,
        StreamInfo(playingUrl),
        playingUrl,
        this.program.seriesName,
        this.program.seriesId.toString(),
        playingUrl.isNotBlank(),
        "",
        this.program.channelName,
        this.program.description,
        null,
        this.program.genre,
        null,
        null,
        Image(this.program.sixteenNineImage, null),
        false,
        StreamableContent.STREAMABLE,
        when {
            // Live is checked first, so a program that is both live and past is reported as LIVE.
            this.program.isLive(getNow()) -> LiveStatus.LIVE
            this.program.isPast(getNow()) -> LiveStatus.PAST
            else -> {
                // This branch is reached only when the program is neither live nor past.
                val start = this.program.begin
                val end = this.program.end
                val now = getNow()
                // UPCOMING needs both a start and an end; a missing begin or end gives UNKNOWN.
                // Example: a start after now with a null end is UNKNOWN.
                if (start != null && start.time > now && end != null && end.time >= now) LiveStatus.UPCOMING
                else LiveStatus.UNKNOWN
            }
        },
        RecordingStatus.fromValue(this.status.value),
        true,
        recordingType == ReminderState.Hidden,
        recordingType == ReminderState.Shown,
        this.program.archive,
        Duration(
            start = this.program.begin ?: Date(),
            end = this.program.end ?: Date(),
            total = this.program.duration,
            channel = Date()
        ),
        info?.liveProgram,
        info?.count,
        info?.historicalPrograms,
        info?.upcomingPrograms,
        activeFavorites,
        null
    )

    /** The recordings of a series as the episodes of its recordings tab. */
    fun toProgramEpisodes(recordings: List<dk.soltanex.torletro.tv.domain.model.recordings.Recording>): List<ProgramEpisode> =
        recordings.map { RecordingRepository.fromRecording(it) }.map { recording ->
            val program = recording.program
            // Each recording is first converted through RecordingRepository.fromRecording, and its
            // event id becomes the episode id. A missing begin or end becomes the current time.
            ProgramEpisode(
                recording.eventId,
                program.channelId.toString(),
                program.title,
                program.description,
                null,
                Duration(program.begin ?: Date(), program.end ?: Date(), program.duration, Date()),
                Image(program.sixteenNineImage, null),
                recording.expirationDate,
                when {
                    // Unlike recordingToProgramAsset, this mapper has no UNKNOWN case: anything
                    // that is neither live nor past is treated as UPCOMING, even without a start
                    // time.
                    program.isLive(getNow()) -> LiveStatus.LIVE
                    program.isPast(getNow()) -> LiveStatus.PAST
                    else -> LiveStatus.UPCOMING
                },
                RecordingStatus.fromValue(recording.status.value),
                true,
                program.channelName,
                program.channelId,
                program.smallLogo,
                recording.seriesId,
            )
        }

    /**
     * The subtitle shows the genres and a season range; IMDB data is attached only when there are
     * ratings and an imdbId, and only the first rating is kept. dateReleased is the year as text.
     * Every package becomes a season, and its episodes are mapped inline with nextEpisodeId left
     * null, so the next-episode lookup of toEpisode does not apply here.
     */
    fun TvShow.toSeriesAsset(
        assetType: AssetType,
        context: Context
    ) = Asset.SeriesAsset(
        id = this.id,
        title = this.name,
        subheader = buildTitle(
            type = assetType,
            name = this.genres.joinToString(),
            seasonsText = when {
                // With no packages there is no season text. Otherwise the plural is chosen by the
                // package count and filled with the first and last packages' season numbers.
                // Example: three packages numbered 1, 2 and 3 give quantity 3 with the arguments 1
                // and 3. A null season number is shown as a space.
                this.packages.isEmpty() -> {
                    ""
                }
                else -> context.resources.getQuantityString(
                    R.plurals.SeasonsWithFirstAndLast,
                    this.packages.size.takeIf { this.packages.isNotEmpty() } ?: 0,
                    this.packages.firstOrNull()?.seasonNumber ?: " ",
                    this.packages.lastOrNull()?.seasonNumber ?: " "
                )
            },
            context = context
        ),
        description = Description(
            this.summaryShort,
            this.summaryMedium,
            this.summaryLong
        ),

        imdb = this
            .takeIf { it.ratings.isNotEmpty() && it.imdbId != null }
            ?.let { series ->
                series.ratings.toImdbRatings(series.imdbId.toString())
            }?.firstOrNull(),

        badgeUrl = this.badgeImageUrl,
        year = this.year,
        cast = this.cast,
        directors = this.directors,
        channelId = this.channelId,
        genres = this.genres,
        ageRating = this.ageRating,
        artwork = this.artwork,
        dateReleased = this.year.toString(),
        seasons = when {
            // Packages keep their incoming order; they are not sorted by season number.
            this.packages.isNotEmpty() -> this.packages
                .map {
                    // The episode count is the size of the package's episode list, and the
                    // availability dates fall back to the current time when they are missing or
                    // unreadable.
                    Asset.Season(
                        name = it.name.orEmpty(),
                        episodeCount = it.episodes.size,
                        seasonNumber = it.seasonNumber,
                        availability = AssetAvailability(
                            availableFrom = parseLocalDate(it.availableFrom),
                            availableTo = parseLocalDate(it.availableTo)
                        ),
                        episodes = it.episodes.map { response ->
                            Asset.Episode(
                                id = response.id,
                                episodeName = response.episodeName.orEmpty(),
                                title = response.title,
                                badgeUrl = response.badgeImageUrl,
                                channelId = response.channelId ?: 0,
                                urlId = response.episodeName,
                                episodeNumber = response.episodeNumber,
                                seasonNumber = response.seasonNumber,
                                seasonId = response.seasonId,
                                seriesId = response.tvShowId,
                                seriesName = response.tvShowName,
                                seriesUrlId = response.urlId,
                                description = Description(
                                    response.summaryShort,
                                    response.summaryMedium,
                                    response.summaryLong
                                ),
                                image = Image(
                                    response.coverImageUrl,
                                    response.backdropUrl
                                ),
                                year = response.year,
                                duration = response.duration,
                                nextEpisodeId = null,
                                channelName = response.channelName,
                                genres = response.genres
                            )
                        },
                        coverUrl = it.coverUrl
                    )
                }
            else -> emptyList()
        }
    )

    /**
     * Builds the subtitle line of an asset, depending on its type.
     */
    fun buildTitle(
        type: AssetType,
        name: String,
        year: String = "",
        duration: String = "",
        seasonsText: String = "",
        context: Context
        ) = when (type) {
        // This when has no else branch, so it must cover every AssetType value for the expression
        // to compile. Both movie types show the movies label, then the genre names, year and
        // formatted duration; when there is no name, the genre slot is dropped and the three-part
        // format is used.
        AssetType.SUBSCRIPTION_MOVIE_ASSET, AssetType.RENTAL_MOVIE_ASSET -> {
            when (name.isNotEmpty()) {
                true -> context.getString(
                    R.string.QuadParameterTitle,
                    context.getString(R.string.GlobalMovies),
                    name,
                    year,
                    context.formatDurationString(duration)
                )
                false -> context.getString(
                    R.string.TrippleParameterTitle,
                    context.getString(R.string.GlobalMovies),
                    year,
                    context.formatDurationString(duration)
                )
            }
        }
        AssetType.SERIES_ASSET -> {
            // A name equal to the localized series label counts as no name, so the label does not
            // appear twice; the season text is placed last in both variants.
            when (name.isNotEmpty() && name != context.getString(R.string.GlobalSerie)) {
                true -> context.getString(
                    R.string.TrippleParameterTitle,
                    context.getString(R.string.GlobalSerie),
                    name,
                    seasonsText
                )
                false -> context.getString(
                    R.string.DoubleParameterTitle,
                    context.getString(R.string.GlobalSerie),
                    seasonsText
                )
            }
        }
        // Live programs have no type label: the genre is followed by the duration, or the
        // formatted duration stands alone when there is no genre.
        AssetType.LIVE_PROGRAM_ASSET -> {
            when (name.isNotEmpty()) {
                true -> context.getString(
                    R.string.DoubleParameterTitle,
                    name,
                    context.formatDurationString(duration)
                )
                false -> context.formatDurationString(duration)
            }
        }
        // Episodes and programs use the TV label, followed by the genre when there is one and then
        // the duration.
        AssetType.EPISODE_ASSET,
        AssetType.PROGRAM_ASSET -> {
            when (name.isNotEmpty()) {
                true -> context.getString(
                    R.string.TrippleParameterTitle,
                    context.getString(R.string.GlobalTV),
                    name,
                    context.formatDurationString(duration)
                )
                false -> context.getString(
                    R.string.DoubleParameterTitle,
                    context.getString(R.string.GlobalTV),
                    context.formatDurationString(duration)
                )
            }
        }
        // Recordings produce the same text as plain programs.
        AssetType.RECORDING_PROGRAM_ASSET -> {
            when (name.isNotEmpty()) {
                true -> context.getString(
                    R.string.TrippleParameterTitle,
                    context.getString(R.string.GlobalTV),
                    name,
                    context.formatDurationString(duration)
                )
                false -> context.getString(
                    R.string.DoubleParameterTitle,
                    context.getString(R.string.GlobalTV),
                    context.formatDurationString(duration)
                )
            }
        }
    }
}
