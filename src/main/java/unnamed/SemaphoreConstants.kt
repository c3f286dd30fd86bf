/*
 * Holds semaphore tuning values read from system properties, with defaults of 100 spin cycles and
 * a segment size of 16, together with named marker symbols for cell states.
 */
package unnamed

val MAX_SPIN_CYCLES = systemProp("kotlinx.coroutines.semaphore.maxSpinCycles", 100)

val PERMIT = NamedSymbol(10, "PERMIT")
val TAKEN = NamedSymbol(10, "TAKEN")
val BROKEN = NamedSymbol(10, "BROKEN")
val CANCELLED = NamedSymbol(10, "CANCELLED")

val SEGMENT_SIZE = systemProp("kotlinx.coroutines.semaphore.segmentSize", 16)
