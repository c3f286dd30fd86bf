/*
 * Describes one asset to hand to a cast receiver. The caller supplies identity, titles, episode
 * and series details, image URLs and programme begin and end, while a block of private fields is
 * fixed at the same values for every instance. Only assetId, playType and deviceOS can be read
 * from outside; the rest shows only through toString or Java serialization. equals, hashCode and
 * toString each walk the full field set, fixed fields included, in the same order, so two
 * instances can differ only by their constructor arguments.
 */
package dk.torletro.mediaplayer.playerinfo.chromecast

import java.io.Serializable

/**
 * assetId, playType, serviceName, mediaTitle, programBegin and programEnd are required non-null
 * strings; every other argument may be null and is kept as given. programBegin and programEnd are
 * plain strings, so no time format is checked here.
 */
class ChromecastData(
    val assetId: String,
    val playType: String,
    private val serviceName: String,
    private val mediaTitle: String,
    private val mediaSubtitle: String?,
    private val tvShowId: String?,
    private val channelId: Int?,
    private val episodeId: String?,
    private val episodeName: String?,
    private val episodeNumber: String?,
    private val seasonId: String?,
    private val seriesId: String?,
    private val show: String?,
    private val season: String?,
    private val coverUrl: String?,
    private val logoUrl: String?,
    private val urlId: String?,
    private val programBegin: String,
    private val programEnd: String
) : Serializable {


    // Fixed defaults, not set through the constructor
    private val apiKey: String = ""
    private val drmClientId: String = ""
    private val stsAccessToken: String = ""
    /**
     * deviceOS is the only fixed field that is public, so callers can read it, and it is always
     * "Android".
     */
    val deviceOS: String = "Android"

    private val appversion: String = ""
    private val flavour: String = ""

    private val environment: String = ""

    private val convivaContentType: String = ""

    private val viewerId : String = ""

    private val accessType : String = "UserSession"

    /**
     * The fixed flags are canStartOver, canScrub, isFallback and isPlayApiEnabled at false and
     * inHomeConcurrency at true. All are val, so nothing in the class changes them per instance.
     */
    private val canStartOver: Boolean = false

    private val canScrub: Boolean = false

    private val scrubbingRule: String = "FULL"

    private val maxScrubbingPosition: Int = -1

    private val isFallback: Boolean = false

    private val licenseToken : String = ""

    private val isPlayApiEnabled: Boolean = false

    private val inHomeConcurrency : Boolean = true

    /**
     * These five fields are nullable: serviceId, deviceId, tvSik and individualId are fixed at
     * null and legacy at true, and hashCode maps a null to 0.
     */
    private val serviceId: String? = null
    private val deviceId: String? = null
    private val tvSik: String? = null
    private val individualId: String? = null
    private val legacy: Boolean? = true

    /**
     * Checks all 42 fields and returns false at the first mismatch. The 23 fixed fields always
     * agree between instances, so the outcome rests on the 19 constructor arguments.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChromecastData) return false

        if (apiKey != other.apiKey) return false
        if (assetId != other.assetId) return false
        if (drmClientId != other.drmClientId) return false
        if (stsAccessToken != other.stsAccessToken) return false
        if (deviceOS != other.deviceOS) return false
        if (appversion != other.appversion) return false
        if (flavour != other.flavour) return false
        if (environment != other.environment) return false
        if (convivaContentType != other.convivaContentType) return false
        if (playType != other.playType) return false
        if (serviceName != other.serviceName) return false
        if (mediaTitle != other.mediaTitle) return false
        if (mediaSubtitle != other.mediaSubtitle) return false
        if (tvShowId != other.tvShowId) return false
        // channelId is a nullable Int, so != compares values, not boxed references; two channelIds
        // of 1000 from separate instances count as equal.
        if (channelId != other.channelId) return false
        if (episodeId != other.episodeId) return false
        if (episodeName != other.episodeName) return false
        if (episodeNumber != other.episodeNumber) return false
        if (seasonId != other.seasonId) return false
        if (seriesId != other.seriesId) return false
        if (show != other.show) return false
        if (season != other.season) return false
        if (coverUrl != other.coverUrl) return false
        if (logoUrl != other.logoUrl) return false
        if (urlId != other.urlId) return false
        if (viewerId != other.viewerId) return false
        if (accessType != other.accessType) return false
        if (canStartOver != other.canStartOver) return false
        if (programBegin != other.programBegin) return false
        if (programEnd != other.programEnd) return false
        if (canScrub != other.canScrub) return false
        if (scrubbingRule != other.scrubbingRule) return false
        if (maxScrubbingPosition != other.maxScrubbingPosition) return false
        if (isFallback != other.isFallback) return false
        if (licenseToken != other.licenseToken) return false
        if (isPlayApiEnabled != other.isPlayApiEnabled) return false
        if (inHomeConcurrency != other.inHomeConcurrency) return false
        if (serviceId != other.serviceId) return false
        if (deviceId != other.deviceId) return false
        if (tvSik != other.tvSik) return false
        if (individualId != other.individualId) return false
        if (legacy != other.legacy) return false

        return true
    }

    /**
     * Folds fields in the same order as equals, starting from apiKey, with result = 31 * result +
     * next; overflow wraps silently.
     */
    override fun hashCode(): Int {
        var result = apiKey.hashCode()
        result = 31 * result + assetId.hashCode()
        result = 31 * result + drmClientId.hashCode()
        result = 31 * result + stsAccessToken.hashCode()
        result = 31 * result + deviceOS.hashCode()
        result = 31 * result + appversion.hashCode()
        result = 31 * result + flavour.hashCode()
        result = 31 * result + environment.hashCode()
        result = 31 * result + convivaContentType.hashCode()
        result = 31 * result + playType.hashCode()
        result = 31 * result + serviceName.hashCode()
        result = 31 * result + mediaTitle.hashCode()
        // A null and an empty mediaSubtitle both add 0 here, since "".hashCode() is 0. The hashes
        // of such instances collide even though equals returns false, which hashing permits.
        result = 31 * result + (mediaSubtitle?.hashCode() ?: 0)
        result = 31 * result + (tvShowId?.hashCode() ?: 0)
        result = 31 * result + (channelId?.hashCode() ?: 0)
        result = 31 * result + (episodeId?.hashCode() ?: 0)
        result = 31 * result + (episodeName?.hashCode() ?: 0)
        result = 31 * result + (episodeNumber?.hashCode() ?: 0)
        result = 31 * result + (seasonId?.hashCode() ?: 0)
        result = 31 * result + (seriesId?.hashCode() ?: 0)
        result = 31 * result + (show?.hashCode() ?: 0)
        result = 31 * result + (season?.hashCode() ?: 0)
        result = 31 * result + (coverUrl?.hashCode() ?: 0)
        result = 31 * result + (logoUrl?.hashCode() ?: 0)
        result = 31 * result + (urlId?.hashCode() ?: 0)
        result = 31 * result + viewerId.hashCode()
        result = 31 * result + accessType.hashCode()
        result = 31 * result + canStartOver.hashCode()
        result = 31 * result + programBegin.hashCode()
        result = 31 * result + programEnd.hashCode()
        result = 31 * result + canScrub.hashCode()
        result = 31 * result + scrubbingRule.hashCode()
        result = 31 * result + maxScrubbingPosition.hashCode()
        result = 31 * result + isFallback.hashCode()
        result = 31 * result + licenseToken.hashCode()
        result = 31 * result + isPlayApiEnabled.hashCode()
        result = 31 * result + inHomeConcurrency.hashCode()
        result = 31 * result + (serviceId?.hashCode() ?: 0)
        result = 31 * result + (deviceId?.hashCode() ?: 0)
        result = 31 * result + (tvSik?.hashCode() ?: 0)
        result = 31 * result + (individualId?.hashCode() ?: 0)
        result = 31 * result + (legacy?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every field, private fixed ones included, in the same order that equals checks them.
     */
    override fun toString(): String {
        return "ChromecastData(apiKey=$apiKey, assetId=$assetId, drmClientId=$drmClientId, " +
                "stsAccessToken=$stsAccessToken, deviceOS=$deviceOS, appversion=$appversion, " +
                "flavour=$flavour, environment=$environment, convivaContentType=$convivaContentType, playType=$playType, " +
                "serviceName=$serviceName, mediaTitle=$mediaTitle, mediaSubtitle=$mediaSubtitle, " +
                "tvShowId=$tvShowId, channelId=$channelId, episodeId=$episodeId, episodeName=$episodeName, " +
                "episodeNumber=$episodeNumber, seasonId=$seasonId, seriesId=$seriesId, show=$show, season=$season, " +
                "coverUrl=$coverUrl, logoUrl=$logoUrl, urlId=$urlId, viewerId=$viewerId, " +
                "accessType=$accessType, canStartOver=$canStartOver, programBegin=$programBegin, " +
                "programEnd=$programEnd, canScrub=$canScrub, scrubbingRule=$scrubbingRule, " +
                "maxScrubbingPosition=$maxScrubbingPosition, isFallback=$isFallback, " +
                "licenseToken=$licenseToken, isPlayApiEnabled=$isPlayApiEnabled, " +
                "inHomeConcurrency=$inHomeConcurrency, serviceId=$serviceId, deviceId=$deviceId, " +
                "tvSik=$tvSik, individualId=$individualId, legacy=$legacy)"
    }
}
