/*
 * Supplies Box-style measure policies and child placement. rememberBoxMeasurePolicy returns one
 * shared top-level policy for top-start alignment without min-constraint propagation. For any
 * other inputs it stores a policy in the composer and rebuilds it only when an input changes.
 * placeInBox offsets each child by its own alignment, falling back to the box-wide one.
 */
package unnamed

import androidx.compose.foundation.layout.`BoxKt$boxMeasurePolicy$1`
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.unit.LayoutDirection

val DefaultBoxMeasurePolicy = `BoxKt$boxMeasurePolicy$1`(
  AlignmentStrategy.TOP_START,
  false
)

fun androidx.compose.ui.layout.h.a.placeInBox(
  placeable: androidx.compose.ui.layout.h,
  measurable: Measurable,
  layoutDirection: LayoutDirection,
  boxWidth: Int,
  boxHeight: Int,
  alignment: AlignmentStrategy
) {
  val boxScope = measurable.parentData as? BoxChildParams
  // A child's alignment from BoxChildParams in its parent data overrides the box-wide alignment;
  // children without such data use the box's.
  val layoutAlignment = boxScope?.alignment ?: alignment
  val offset = layoutAlignment.alignOffset(
    IntSize(placeable.a_4, placeable.b_3),
    IntSize(boxWidth, boxHeight),
    layoutDirection
  )
  androidx.compose.ui.layout.h.a.e(this, placeable, offset)
}

fun rememberBoxMeasurePolicy(
  alignment: AlignmentStrategy,
  propagateMinConstraints: Boolean,
  composer: androidx.compose.runtime.b
): LayoutMeasurePolicy {
  composer.e(56522820)
  ComposerKt.a
  val measurePolicy: LayoutMeasurePolicy
  // The common case returns DefaultBoxMeasurePolicy directly, so no composer slot is read or
  // written.
  if (alignment == AlignmentStrategy.TOP_START && !propagateMinConstraints) {
    measurePolicy = DefaultBoxMeasurePolicy
  } else {
    composer.e(511388516)
    val changed = composer.D(alignment) or composer.D(propagateMinConstraints)
    var cached = composer.f()
    // A new policy is built and stored when the composer reports either input changed, or when the
    // stored value is the marker compared here; otherwise the cached instance is reused across
    // recompositions.
    if (changed || cached == androidx.compose.runtime.b.a.a) {
      cached = `BoxKt$boxMeasurePolicy$1`(alignment, propagateMinConstraints)
      composer.y(cached)
    }
    composer.B()
    measurePolicy = cached as LayoutMeasurePolicy
  }
  composer.B()
  return measurePolicy
}
