/*
 * Holds one shared MultiPurposeHandler, built at initialization with a fixed label.
 */
package unnamed

object StdlibClassFinders {
    @JvmField
    val defaultClassFinder = MultiPurposeHandler("StdlibClassFinder")
}
