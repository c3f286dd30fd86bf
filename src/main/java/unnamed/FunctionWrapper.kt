/*
 * Adapts a Definition to a region-receiver function, evaluating it with the receiver region and
 * value.
 */
package unnamed

internal class FunctionWrapper(private val transform: Definition<PuzzleRegion, Any?, Any?>, private val fallback: Callback1<Any?, Any?>) : RegionTransform<Any?, Any?> {
    override fun PuzzleRegion.invoke(value: Any?): Any? {
        return transform.evaluate(this, value)
    }
}
