/*
 * Marker types: any playback data that implements Data must be Java-serializable.
 */
package dk.torletro.mediaplayer.playerinfo.common

import java.io.Serializable

interface PlaybackInformation {
    interface Data: Serializable
}
