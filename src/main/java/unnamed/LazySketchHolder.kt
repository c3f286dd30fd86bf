/*
 * Holds one lazily created value built from SketchInitializers(10).
 */
package unnamed

object LazySketchHolder {
    @JvmField
    val value = Lazies.create(SketchInitializers(10))
}
