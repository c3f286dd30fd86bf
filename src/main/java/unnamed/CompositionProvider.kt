/*
 * Supplies a LayoutMeasurer and defines Releasable, anything that offers release.
 */
package unnamed

interface CompositionProvider {
    fun getComposition(): LayoutMeasurer

    interface Releasable {
        fun release()
    }
}
