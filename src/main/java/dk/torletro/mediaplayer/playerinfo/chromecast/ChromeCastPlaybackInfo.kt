/*
 * Carries what a cast session needs about one item: stream and image URLs, duration, subtitle, a
 * license token, seek support, the MediaType and ChromecastPlayType, plus a nested
 * ChromeCastConfigInfo. Fields are set one by one after construction. equals and hashCode cover
 * all twelve fields and defer to the nested config for its part, so two infos match only if their
 * configs also match.
 */
package dk.torletro.mediaplayer.playerinfo.chromecast

import dk.torletro.mediaplayer.playerinfo.MediaType
import java.io.Serializable

class ChromeCastPlaybackInfo : Serializable {
    lateinit var channelUrl: String
    lateinit var channelLogoUrl: String
    lateinit var coverUrl: String
    /**
     * duration, urlId, seasonId and supportsSeek have defaults (0, null, false), so they can be
     * read before assignment. The eight lateinit fields throw if read first, including inside
     * equals, hashCode and toString.
     */
    var duration: Long = 0
    lateinit var mediaSubtitle: String
    lateinit var licenseToken: String
    var urlId: String?= null
    var seasonId: String?= null
    var supportsSeek : Boolean = false
    lateinit var serviceName: MediaType
    lateinit var playType: ChromecastPlayType
    lateinit var configInfo: ChromeCastConfigInfo

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChromeCastPlaybackInfo) return false

        if (channelUrl != other.channelUrl) return false
        if (channelLogoUrl != other.channelLogoUrl) return false
        if (coverUrl != other.coverUrl) return false
        if (duration != other.duration) return false
        if (mediaSubtitle != other.mediaSubtitle) return false
        if (licenseToken != other.licenseToken) return false
        if (urlId != other.urlId) return false
        if (seasonId != other.seasonId) return false
        if (supportsSeek != other.supportsSeek) return false
        if (serviceName != other.serviceName) return false
        if (playType != other.playType) return false
        if (configInfo != other.configInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = channelUrl.hashCode()
        result = 31 * result + channelLogoUrl.hashCode()
        result = 31 * result + coverUrl.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + mediaSubtitle.hashCode()
        result = 31 * result + licenseToken.hashCode()
        // A null urlId or seasonId adds 0, the same as an empty string, whose hash is also 0;
        // equals still tells the two apart.
        result = 31 * result + (urlId?.hashCode() ?: 0)
        result = 31 * result + (seasonId?.hashCode() ?: 0)
        result = 31 * result + supportsSeek.hashCode()
        result = 31 * result + serviceName.hashCode()
        result = 31 * result + playType.hashCode()
        // Delegates to ChromeCastConfigInfo.hashCode, which agrees with the configInfo equality
        // check above, so equal objects keep equal hashes.
        result = 31 * result + configInfo.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChromeCastPlaybackInfo(channelUrl=$channelUrl, channelLogoUrl=$channelLogoUrl, " +
                "coverUrl=$coverUrl, duration=$duration, mediaSubtitle=$mediaSubtitle, " +
                "licenseToken=$licenseToken, urlId=$urlId, seasonId=$seasonId, supportsSeek=$supportsSeek, " +
                "serviceName=$serviceName, playType=$playType, configInfo=$configInfo)"
    }
}
