/*
 * Open marker class with a single singleton subclass, EmptySentinel.
 */
package unnamed

@Suppress("ClassName", "SpellCheckingInspection")
open class Sentinel {

    object EmptySentinel : Sentinel()
}
