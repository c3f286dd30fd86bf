/*
 * Holds six string settings that are assigned after construction. It gives the class value
 * semantics: two instances are equal only when all six strings match, and the hash is built from
 * the same fields in the same order. ChromeCastPlaybackInfo nests this class, so its own equality
 * and hash depend on these.
 */
package dk.torletro.mediaplayer.playerinfo.chromecast

import java.io.Serializable

class ChromeCastConfigInfo : Serializable {
    /**
     * Every property here is lateinit, so equals, hashCode and toString throw if any one of them
     * is still unassigned.
     */
    lateinit var apiKey: String
    lateinit var appVersion: String
    lateinit var viewerId: String
    lateinit var drmClientId: String
    lateinit var stsAccessToken: String
    lateinit var scrubbingRule: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChromeCastConfigInfo) return false

        if (apiKey != other.apiKey) return false
        if (appVersion != other.appVersion) return false
        if (viewerId != other.viewerId) return false
        if (drmClientId != other.drmClientId) return false
        if (stsAccessToken != other.stsAccessToken) return false
        if (scrubbingRule != other.scrubbingRule) return false

        return true
    }

    override fun hashCode(): Int {
        // Seeds the hash with apiKey, then folds in each later field as 31 * result + next; Int
        // overflow wraps instead of failing.
        var result = apiKey.hashCode()
        result = 31 * result + appVersion.hashCode()
        result = 31 * result + viewerId.hashCode()
        result = 31 * result + drmClientId.hashCode()
        result = 31 * result + stsAccessToken.hashCode()
        result = 31 * result + scrubbingRule.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChromeCastConfigInfo(apiKey=$apiKey, appVersion=$appVersion, viewerId=$viewerId, " +
                "drmClientId=$drmClientId, stsAccessToken=$stsAccessToken, scrubbingRule=$scrubbingRule)"
    }
}
