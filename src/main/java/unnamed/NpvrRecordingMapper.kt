/*
 * Converts an NPVR API recording model into the app's RecordingInfo in a single mapping that keeps
 * no state. Nearly all program fields are copied one to one from customerDefinedParameters into a
 * RecordingProgram, with only the image URLs derived. Recording-level fields such as event and
 * record ids, expiry, series id, status, the keep flag and the playback URLs come from the top
 * level of the API model.
 */
package unnamed

import dk.soltanex.asset.model.data.RecordingStatus
import dk.soltanex.npvr.data.api.model.NpvrRecordingApiModel

/**
 * Holds no state, so the result of each call depends only on its argument.
 */
object NpvrRecordingMapper {
    /**
     * asset is always null, and assetId is the program id as a string, so id 42 gives "42".
     * imageUrl keeps the raw image url and is null when image is missing, unlike the poster and
     * landscape URLs. logoUrl is the small_seapp logo, or null when logos is missing. The numeric
     * or string status is turned into a RecordingStatus by RecordingStatus.fromValue.
     * customerDefinedParameters, adaptedPlayingUrl and playingURL_HTTP are read without null
     * checks, so they must be non-null on the API model.
     */
    fun toRecording(npvrRecordingApiModel: NpvrRecordingApiModel): RecordingInfo {
        // posterUrl and landscapeUrl are built identically as imagePrefixSecure, a slash, then the
        // image url, or are empty when there is no image url. recordingId takes eventID while
        // recordID is kept separately. Missing dash URLs become empty strings, so uriDash and
        // uriHls are never null.
        return RecordingInfo(
            ercProgram = RecordingProgram(
                id = npvrRecordingApiModel.customerDefinedParameters.id,
                duration = npvrRecordingApiModel.customerDefinedParameters.duration,
                archive = npvrRecordingApiModel.customerDefinedParameters.archive,
                begin = npvrRecordingApiModel.customerDefinedParameters.begin,
                end = npvrRecordingApiModel.customerDefinedParameters.end,
                expiresFromArchive = npvrRecordingApiModel.customerDefinedParameters.expiresFromArchive,
                seriesId = npvrRecordingApiModel.customerDefinedParameters.seriesId,
                seriesChannelId = npvrRecordingApiModel.customerDefinedParameters.seriesChannelId,
                channelName = npvrRecordingApiModel.customerDefinedParameters.channelName,
                channelId = npvrRecordingApiModel.customerDefinedParameters.channelId,
                asset = null,
                assetId = npvrRecordingApiModel.customerDefinedParameters.id.toString(),
                title = npvrRecordingApiModel.customerDefinedParameters.title,
                tvdate = npvrRecordingApiModel.customerDefinedParameters.tvdate,
                description = npvrRecordingApiModel.customerDefinedParameters.description,
                genre = npvrRecordingApiModel.customerDefinedParameters.genre,
                genreId = npvrRecordingApiModel.customerDefinedParameters.genreId,
                customerDefinedParametersSubGenre = npvrRecordingApiModel.customerDefinedParameters.subGenre,
                episodeId = npvrRecordingApiModel.customerDefinedParameters.episodeId,
                seriesName = npvrRecordingApiModel.customerDefinedParameters.seriesName,
                imagePrefixSecure = npvrRecordingApiModel.customerDefinedParameters.imagePrefixSecure,
                imageUrl = npvrRecordingApiModel.customerDefinedParameters.image?.url,
                posterUrl = npvrRecordingApiModel.customerDefinedParameters.image?.url?.let { "${npvrRecordingApiModel.customerDefinedParameters.imagePrefixSecure}/$it" } ?: "",
                landscapeUrl = npvrRecordingApiModel.customerDefinedParameters.image?.url?.let { "${npvrRecordingApiModel.customerDefinedParameters.imagePrefixSecure}/$it" } ?: "",
                logoUrl = npvrRecordingApiModel.customerDefinedParameters.logos?.small_seapp,
            ),
            recordingId = npvrRecordingApiModel.eventID,
            expiryDateTime = npvrRecordingApiModel.expirationDateTime,
            recordID = npvrRecordingApiModel.recordID,
            seriesID = npvrRecordingApiModel.seriesID,
            status = RecordingStatus.fromValue(npvrRecordingApiModel.status),
            toKeep = npvrRecordingApiModel.toKeep,
            uriDash = npvrRecordingApiModel.adaptedPlayingUrl.dash ?: "",
            uriHls = npvrRecordingApiModel.playingURL_HTTP.dash ?: ""
        )
    }
}
