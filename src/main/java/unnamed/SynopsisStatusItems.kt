package unnamed

import dk.soltanex.asset.model.data.StreamableContent
import dk.torletro.synopsis.SynopsisAction

/**
 * Adds a status item (why the content cannot be played) with its message resource.
 */
fun ArrayList<Any>.addStatusItem(cause: StreamableContent?, description: Int) {
    add(SynopsisAction.NotStreamable(cause ?: StreamableContent.NOT_STREAMABLE, description, ""))
}
