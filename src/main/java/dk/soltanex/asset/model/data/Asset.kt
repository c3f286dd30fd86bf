/*
 * Defines a sealed hierarchy of five Asset subtypes (ProgramAsset, MovieAsset, SeriesAsset,
 * Episode and Trailer), each carrying id, title and channelId. Season is nested beside them: it is
 * Serializable but not an Asset, and it groups a series' episodes. Because the parent is sealed, a
 * when over an Asset that covers these five subtypes needs no else branch.
 */
package dk.soltanex.asset.model.data

import java.io.Serializable

/**
 * An asset the synopsis and player screens show: a TV program (live, archived or recorded), a
 * movie, a series with its seasons, one episode, or a trailer. Passed in bundles, so every field
 * is serializable.
 */
sealed class Asset : Serializable {
    abstract val id: String
    abstract val title: String
    /**
     * channelId is an Int on every subtype, while ProgramEpisode keeps its channelId as a String,
     * so a value moving between them needs converting.
     */
    abstract val channelId: Int

    /**
     * A broadcast program: liveStatus and duration place it in time, and the nullable lists
     * archived, future and recordings hold the series' other programs; ageRating and year default
     * to null, so they may be left out when it is built.
     */
    data class ProgramAsset(
        override val id: String,
        override val title: String,
        val subheader: String,
        val channelLogoUrl: String?,
        override val channelId: Int,
        val streamInfo: StreamInfo?,
        val mpd: String?,
        val seriesName: String?,
        val seriesChannelId: String?,
        val isSeries: Boolean,
        val trackingId: String?,
        val channelName: String,
        val description: String?,
        val episodeNumber: Int?,
        val genre: String?,
        val seasonNumber: Int?,
        val link: String?,
        val image: Image,
        val canStartOver: Boolean,
        val streamableContent: StreamableContent?,
        val liveStatus: LiveStatus,
        val recordingStatus: RecordingStatus?,
        val isRecordable: Boolean?,
        val seriesRecordingEnabled: Boolean?,
        val programRecordingEnabled: Boolean?,
        val isArchive: Boolean?,
        val duration: Duration,
        val liveEpisode: ProgramEpisode?,
        val totalOfLiveAndArchiveEpisodes: Int?,
        val archived: List<ProgramEpisode>?,
        val future: List<ProgramEpisode>?,
        val recordings: List<ProgramEpisode>?,
        val nextEpisodeName: String?,
        val ageRating: Int? = null,
        val year: Int? = null,
    ) : Asset()

    /**
     * A movie: duration is a plain Int here rather than a Duration, type is an AssetType, and
     * rentalInfo is required even though availability may be null.
     */
    data class MovieAsset(
        override val id: String,
        override val title: String,
        val subheader: String,
        val badgeUrl: String?,
        override val channelId: Int,
        val type: AssetType,
        val description: Description,
        val duration: Int,
        val year: Int?,
        val image: Image,
        val imdb: IMDB?,
        val trailer: StreamInfo?,
        val cast: List<String>,
        val directors: List<String>,
        val genres: List<String>,
        val ageRating: Int?,
        val relatedContent: List<RelatedMovie>,
        val availability: AssetAvailability?,
        val rentalInfo: RentalInfo,
        val urlId: String?,
        val channelName: String?,
    ) : Asset()

    /**
     * A series: seasons holds its Season entries, artwork reuses the response model type directly,
     * and trailer is the only field that defaults to null.
     */
    data class SeriesAsset(
        override val id: String,
        override val title: String,
        val subheader: String,
        val description: Description,
        val imdb: IMDB?,
        val badgeUrl: String?,
        val year: Int?,
        val cast: List<String>,
        val directors: List<String>,
        override val channelId: Int,
        val genres: List<String>,
        val ageRating: Int?,
        val artwork: dk.soltanex.asset.data.odp.model.ArtWork?,
        val dateReleased: String?,
        val seasons: List<Season>,
        val trailer: StreamInfo? = null,
    ) : Asset()

    /**
     * Not an Asset, so a season has no id or channelId of its own; episodeCount is stored apart
     * from episodes, and nothing here keeps the two equal.
     */
    data class Season(
        val name: String,
        val episodeCount: Int,
        val seasonNumber: Int?,
        val availability: AssetAvailability?,
        val episodes: List<Episode>,
        val coverUrl: String?,
    ) : Serializable

    /**
     * Unlike Season, an episode is itself an Asset, and it repeats its season and series
     * references as optional fields.
     */
    data class Episode(
        override val id: String,
        val episodeName: String,
        override val title: String,
        val badgeUrl: String?,
        override val channelId: Int,
        val urlId: String?,
        val episodeNumber: Int?,
        val seasonNumber: Int?,
        val seasonId: String?,
        val seriesId: String?,
        val seriesName: String?,
        val seriesUrlId: String?,
        val description: Description,
        val image: Image,
        val year: Int?,
        val duration: Int?,
        val nextEpisodeId: String?,
        val channelName: String?,
        val genres: List<String>,
    ) : Asset()

    /**
     * A trailer as a standalone asset: streamInfo is required here, while image may be null.
     */
    data class Trailer(
        override val id: String,
        override val title: String,
        override val channelId: Int,
        val streamInfo: StreamInfo,
        val image: Image?,
    ) : Asset()
}
