package unnamed

import java.io.Serializable

/**
 * Marker for an action or event a screen hands on; Serializable so it can travel in a Bundle.
 */
interface ChannelAction : Serializable
