/*
 * Holds two paths created through IntPacking and a path measure wrapping an Android PathMeasure.
 */
package unnamed

import android.graphics.PathMeasure

class PathMeasureHolder {
    private val startSpec: DrawPath = IntPacking.createPath()
    private val pathMeasure: DrawPathMeasure = NativePathMeasure(PathMeasure())
    private val destinationPath: DrawPath = IntPacking.createPath()
}
