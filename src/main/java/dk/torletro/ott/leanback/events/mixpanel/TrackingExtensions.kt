/*
 * Turns tracking events and app content into flat, string-keyed maps of Mixpanel properties, and
 * derives counts from a channel shop configuration. Each event type has its own getProperties
 * extension that reads fields from the event and from its content object. toMixpanelContent builds
 * that content object from a YSContent, using getImdbRating, isContentPlayable and getPlayType to
 * work out the rating, playability and play type. Missing source values are replaced with defaults
 * such as "Unknown", 0, false or an empty string. ChannelShopEvent is the exception: its null
 * fields are left out of the map.
 */
package dk.torletro.ott.leanback.events.mixpanel

import dk.soltanex.torletro.tv.domain.model.odp.OutputType
import dk.torletro.ott.leanback.channelshop.model.DialogAction
import dk.torletro.ott.leanback.channelshop.model.ChannelShopConfig
import dk.torletro.ott.leanback.core.model.Content as YSContent
import dk.torletro.ott.leanback.events.mixpanel.events.ChannelShopEvent
import dk.torletro.ott.leanback.events.mixpanel.events.ContentEvent
import dk.torletro.ott.leanback.events.mixpanel.events.LoginEvent
import dk.torletro.ott.leanback.events.mixpanel.events.NavigationEvent
import dk.torletro.ott.leanback.events.mixpanel.events.PurchaseContentEvent
import dk.torletro.ott.leanback.events.mixpanel.events.RecordingEvent
import dk.torletro.ott.leanback.events.mixpanel.events.SearchEvent
import dk.torletro.ott.leanback.events.mixpanel.events.SetFavoriteEvent
import dk.torletro.ott.leanback.events.mixpanel.events.StartContentPlayEvent
import dk.torletro.ott.leanback.events.mixpanel.events.TrailerPlayEvent
import dk.torletro.ott.leanback.core.app.LeanbackApplication
import dk.torletro.ott.leanback.util.ProgramUtil
import org.koin.android.ext.android.get
import unnamed.UserInfoProvider

/**
 * A list of helper functions to convert objects into appropriate mixpanel-types
 */

fun RecordingEvent.getProperties(): Map<String, Any> = mapOf(
    "Content ID" to content.id,
    "Content Name" to content.name,
    "Channel ID" to content.channelId,
    "Channel Name" to content.channelName,
    "Entry Point" to content.entryPoint,
    "Series Recording?" to seriesRecording,
    "Remaining Storage Left" to remainingStorageLeft,
    "# of Current Recordings" to currentRecordings
)

fun SetFavoriteEvent.getProperties(): Map<String, Any> = mapOf(
    "Content ID" to content.id,
    "Content Name" to content.name,
    "Channel ID" to content.channelId,
    "Channel Name" to content.channelName,
    "Entry Point" to content.entryPoint,
    "Playable?" to content.playable,
    "Content Type" to content.type,
    "Content Rating" to content.rating,
    "Season #" to content.season,
    "Episode #" to content.episode
)

/**
 * An empty first tab name is reported as "Unknown". The second tab name and the section title are
 * passed on unchanged, even when empty.
 */
fun NavigationEvent.getProperties(): Map<String, Any> = mapOf(
    "N1 Tab Name" to (if (tabName1.isNotEmpty()) tabName1 else "Unknown"),
    "N2 Tab Name" to tabName2,
    "N3 Section Title" to sectionTitle
)

fun LoginEvent.getProperties(): Map<String, Any> = mapOf(
    "Guest Login?" to isGuest
)

/**
 * The length counts UTF-16 characters of the raw query, so "news" gives 4.
 */
fun SearchEvent.getProperties(): Map<String, Any> = mapOf(
    "Search Name" to query,
    "Search Length" to query.length
)

fun TrailerPlayEvent.getProperties(): Map<String, Any> = mapOf(
    "Content ID" to content.id,
    "Content Name" to content.name,
    "Episode #" to content.episode,
    "Season #" to content.season,
    "Entry Point" to content.entryPoint,
    "Channel ID" to content.channelId,
    "Channel Name" to content.channelName,
    "Chromecast?" to content.chromecast,
    "Start Over?" to content.startOver,
    "Offline Content?" to content.offlineContent,
    "Related Content?" to content.relatedContent,
    "Content Rating" to content.rating,
    "Playable?" to content.playable,
    "Content Type" to content.type
)

fun ContentEvent.getProperties(): Map<String, Any> = mapOf(
    "Content ID" to content.id,
    "Content Name" to content.name,
    "Episode #" to content.episode,
    "Season #" to content.season,
    "Entry Point" to content.entryPoint,
    "Channel ID" to content.channelId,
    "Channel Name" to content.channelName,
    "Chromecast?" to content.chromecast,
    "Start Over?" to content.startOver,
    "Offline Content?" to content.offlineContent,
    "Related Content?" to content.relatedContent,
    "Content Rating" to content.rating,
    "Playable?" to content.playable,
    "Content Type" to content.type
)

/**
 * The map is built mutably, then copied with toMap so callers get a read-only map.
 */
fun PurchaseContentEvent.getProperties(): Map<String, Any> = mutableMapOf<String, Any>().apply {
    put("Content Name", content.name)
    put("Content ID", content.id)
    // Only the exact event name "Purchase Content" adds episode, season, price and payment type.
    // Any other name, such as a differently cased one, yields just the content name and ID.
    if (eventName == "Purchase Content") {
        put("Episode #", content.episode)
        put("Season #", content.season)
        put("Price", content.price)
        put("Payment Type", paymentType)
    }
}.toMap()

/**
 * Each nullable field becomes a key only when it is non-null. An event with all three fields null
 * produces an empty map.
 */
fun ChannelShopEvent.getProperties(): Map<String, Any> {
    val map = mutableMapOf<String, Any>()
    this.channelName?.let { map["Name"] = it }
    this.numberOfAddedChannels?.let { map["# of Added Channel/Service"] = it }
    this.numberOfRemovedChannels?.let { map["# of Removed Channel/Service"] = it }
    return map
}

/**
 * The caller supplies duration, since it is not read from the event.
 */
fun StartContentPlayEvent.getProperties(
    duration: Int,
    includeStartOver: Boolean = true
): Map<String, Any> = mutableMapOf<String, Any>().apply {
    put("Duration", duration)
    put("Content Name", content.name)
    put("Content ID", content.id)
    put("Entry Point", content.entryPoint)
    put("Content Type", content.type)
    put("Content Rating", content.rating)
    put("Season #", content.season)
    put("Episode #", content.episode)
    put("Channel ID", content.channelId)
    put("Channel Name", content.channelName)
    // With includeStartOver false, the "Start Over?" key is left out entirely rather than sent as
    // false.
    if (includeStartOver) {
        put("Start Over?", content.startOver)
    }
    put("Chromecast?", content.chromecast)
    put("Offline Content?", content.offlineContent)
}.toMap()

/**
 * Content conversion extension functions to convert a YSContent into mixpanel Content
 */
@Suppress("HasPlatformType")
fun YSContent<*>.toMixpanelContent(relatedContent: Boolean?): dk.torletro.ott.leanback.events.mixpanel.Content {
    // An empty title becomes "Unknown". Without a program, the channel ID and name are empty
    // strings and startOver is false.
    return Content(
        _id = this.id,
        _name = this.title.takeIf { it.isNotEmpty() } ?: "Unknown",
        _type = this.getPlayType(),
        rating = this.getImdbRating() ?: 0.0,
        playable = this.isContentPlayable(),
        relatedContent = relatedContent ?: false,
        season = this.movieInfo?.episodeInfo?.seasonNumber ?: 0,
        episode = this.movieInfo?.episodeInfo?.no?.toIntOrNull() ?: 0,
        _channelId = this.programOrChannelPackageProgram?.let { it.channelId.toString() } ?: "",
        _channelName = this.programOrChannelPackageProgram?.channelInfo?.name ?: "",
        startOver = this.programOrChannelPackageProgram?.isStartOver ?: false,
        price = this.movieInfo?.price ?: 0
    )
}

/**
 * Movie ratings are checked first, and TV show ratings only when the movie has no entry whose
 * source is exactly "imdb". The result is null when neither has one.
 */
fun YSContent<*>.getImdbRating(): Double? = this.movieInfo?.ratings?.firstOrNull { it.source == "imdb" }?.rating
    ?: this.tvShow?.ratings?.firstOrNull { it.source == "imdb" }?.rating

// Movies use their access flag; programs are playable live when the channel is streamable, otherwise when bingeable.
fun YSContent<*>.isContentPlayable(): Boolean {
    // If movie info is present, its access flag decides alone and program state is ignored.
    // Content with neither movie info nor a program counts as playable.
    movieInfo?.let { return it.hasAccess }
    val program = programOrChannelPackageProgram ?: return true
    return if (program.isRunning) {
        // This fetches UserInfoProvider from the application's Koin container at call time. When
        // no user info is available, the program is treated as not playable.
        LeanbackApplication.instance.get<UserInfoProvider>().getUserInfo()?.isChannelStreamable(program.channelId) ?: false
    } else {
        ProgramUtil.canBinge(program)
    }
}

fun YSContent<*>.getPlayType(): String = when (this.outputType) {
    // Channel and EPG content is "TV" only while its program is running. A missing program or a
    // finished one gives "Archive".
    OutputType.CHANNELS, OutputType.EPG_PROGRAMS, OutputType.EPG_PROGRAM_SERIES -> if (programOrChannelPackageProgram?.isRunning == true) {
        "TV"
    } else {
        "Archive"
    }
    OutputType.MOVIES -> "Film"
    OutputType.NPVR_RECORDING, OutputType.NPVR_PROGRAMS -> "Recording"
    OutputType.SERIES, OutputType.SERIES_EPISODE -> "Series"
    // These output types have no tracked play type and are reported as "Unknown".
    OutputType.TRAILER, OutputType.PAGE_LINKS, OutputType.MIXED, OutputType.BUTTON -> "Unknown"
}

/**
 * Counts entries whose dialog action is ADD. Entries with any other action are not counted here.
 */
val ChannelShopConfig.addedChannelCount: Int
    get() {
        return channels.count {
            it.dialogAction == DialogAction.ADD
        }
    }

/**
 * Counts entries marked DELETE. A config with two ADD entries and one DELETE entry gives 2 added
 * and 1 removed.
 */
val ChannelShopConfig.removedChannelCount: Int
    get() {
        return channels.count {
            it.dialogAction == DialogAction.DELETE
        }
    }

/**
 * Counts entries whose TV section is a channel. Packages are counted separately by serviceCount,
 * so a mix of 3 channels and 2 packages gives 3 and 2.
 */
val ChannelShopConfig.channelCount: Int
    get() = channels.count { it.tvSection.isChannel() }

val ChannelShopConfig.serviceCount: Int
    get() = channels.count { it.tvSection.isPackage() }
