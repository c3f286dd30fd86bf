/*
 * Keeps listeners in a set with weakly held keys, so unreferenced listeners can drop out.
 */
package unnamed

import java.util.Collections
import java.util.WeakHashMap

internal class WeakListenerSet : ListenerRegistry {
    val listeners: MutableSet<Listener> = Collections.newSetFromMap(WeakHashMap())
}
