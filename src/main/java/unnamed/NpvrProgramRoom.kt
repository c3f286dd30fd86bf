/*
 * Holds one program row for Room in 25 immutable fields, which JvmField exposes as plain Java
 * fields. It is not a data class, so equals, hashCode and toString are written by hand. equals and
 * hashCode must cover the same fields to stay consistent, so a new field has to be added to both,
 * and to toString for logging. Dates, the recording type and several text fields may be null, and
 * comparing and hashing handle null as its own value.
 */
package unnamed

import androidx.room.ColumnInfo
import dk.soltanex.torletro.tv.domain.model.recordings.RecordingType
import java.util.Date

class NpvrProgramRoom(
    @JvmField val programId: Int,
    @JvmField val duration: Int,
    @ColumnInfo(name = "seriesIdProgram") @JvmField val seriesId: Int,
    @JvmField val seriesChannelId: Int,
    @JvmField val channelId: Int,
    @JvmField val recordingType: RecordingType?,
    @JvmField val channelName: String,
    @JvmField val tvDate: String?,
    @JvmField val description: String,
    @JvmField val genre: String,
    @JvmField val genreId: String,
    @JvmField val subGenre: String,
    @JvmField val episodeId: String?,
    @JvmField val seriesName: String?,
    @JvmField val imagePrefixSecure: String,
    @JvmField val id: String,
    @JvmField val title: String,
    @JvmField val coverUrl: String,
    @JvmField val backdropUrl: String?,
    @JvmField val imageUrl: String?,
    @JvmField val logoUrl: String?,
    @JvmField val begin: Date?,
    @JvmField val end: Date?,
    @JvmField val expiresFromArchive: Date?,
    @JvmField val archive: Boolean
) {
    /**
     * Compares all 25 fields, each exactly once, in a different order from the constructor; the
     * first difference returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // null and any other type fail this check and return false.
        if (other !is NpvrProgramRoom) return false
        if (programId != other.programId) return false
        if (duration != other.duration) return false
        if (archive != other.archive) return false
        // Kotlin's != calls equals with null checks: two distinct Date objects with the same time
        // are equal, and null equals only null.
        if (begin != other.begin) return false
        if (end != other.end) return false
        if (expiresFromArchive != other.expiresFromArchive) return false
        if (seriesId != other.seriesId) return false
        if (seriesChannelId != other.seriesChannelId) return false
        if (channelName != other.channelName) return false
        if (channelId != other.channelId) return false
        if (tvDate != other.tvDate) return false
        if (description != other.description) return false
        if (genre != other.genre) return false
        if (genreId != other.genreId) return false
        if (subGenre != other.subGenre) return false
        if (episodeId != other.episodeId) return false
        if (seriesName != other.seriesName) return false
        if (imagePrefixSecure != other.imagePrefixSecure) return false
        if (id != other.id) return false
        if (title != other.title) return false
        if (coverUrl != other.coverUrl) return false
        if (backdropUrl != other.backdropUrl) return false
        if (imageUrl != other.imageUrl) return false
        if (logoUrl != other.logoUrl) return false
        if (recordingType != other.recordingType) return false
        return true
    }

    /**
     * Folds every field into result with multiplier 31, in the same order as equals; a null field
     * adds 0, and Int overflow wraps around without error.
     */
    override fun hashCode(): Int {
        var result = programId
        result = 31 * result + duration
        // Example: programId=1 and duration=2 give 31*1+2=33, and archive=true then gives
        // 31*33+1231=2254, because Boolean hashes to 1231 for true and 1237 for false.
        result = 31 * result + archive.hashCode()
        result = 31 * result + (begin?.hashCode() ?: 0)
        result = 31 * result + (end?.hashCode() ?: 0)
        result = 31 * result + (expiresFromArchive?.hashCode() ?: 0)
        result = 31 * result + seriesId
        result = 31 * result + seriesChannelId
        result = 31 * result + channelName.hashCode()
        result = 31 * result + channelId
        result = 31 * result + (tvDate?.hashCode() ?: 0)
        result = 31 * result + description.hashCode()
        result = 31 * result + genre.hashCode()
        result = 31 * result + genreId.hashCode()
        result = 31 * result + subGenre.hashCode()
        result = 31 * result + (episodeId?.hashCode() ?: 0)
        result = 31 * result + (seriesName?.hashCode() ?: 0)
        result = 31 * result + imagePrefixSecure.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + coverUrl.hashCode()
        result = 31 * result + (backdropUrl?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (logoUrl?.hashCode() ?: 0)
        result = 31 * result + (recordingType?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints all 25 fields in the equals order under the label NpvrProgramRoomModel, including the
     * full description text.
     */
    override fun toString(): String {
        return "NpvrProgramRoomModel(" +
                "programId=$programId, duration=$duration, archive=$archive, begin=$begin, end=$end, " +
                "expiresFromArchive=$expiresFromArchive, seriesId=$seriesId, seriesChannelId=$seriesChannelId, " +
                "channelName=$channelName, channelId=$channelId, tvDate=$tvDate, description=$description, " +
                "genre=$genre, genreId=$genreId, subGenre=$subGenre, episodeId=$episodeId, seriesName=$seriesName, " +
                "imagePrefixSecure=$imagePrefixSecure, id=$id, title=$title, coverUrl=$coverUrl, " +
                "backdropUrl=$backdropUrl, imageUrl=$imageUrl, logoUrl=$logoUrl, recordingType=$recordingType)"
    }
}
