/*
 * Lists the seven kinds of playback that a cast item can be tagged with.
 */
package dk.torletro.mediaplayer.playerinfo.chromecast

enum class ChromecastPlayType {
    LIVE, LIVE_STARTED_OVER, MOVIE, TV_SHOW, ARCHIVE, RECORDED, TRAILER
}
