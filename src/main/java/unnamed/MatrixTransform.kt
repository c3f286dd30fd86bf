/*
 * Caches a matrix produced by a callback, along with its flattened values and its inverse, and
 * recomputes them only after invalidate marks them dirty. getValues fills one of two alternating
 * Matrix objects and copies values only when the result differs from the previous one. getInverse
 * derives the inverse from getValues and returns null when the matrix cannot be inverted. Callers
 * must call invalidate whenever the receiver's matrix may have changed.
 */
package unnamed

import android.graphics.Matrix

class MatrixTransform<in T>(val getMatrix: (T, Matrix) -> Unit) {
    var matrix: Matrix? = null
    var previousMatrix: Matrix? = null
    var values: FloatArray? = null
    var inverseValues: FloatArray? = null
    var dirty = true
    var inverseDirty = true
    var hasInverse = true

    fun getValues(receiver: T): FloatArray {
        var values = values
        if (values == null) {
            values = CoroutineProbes.createMatrix()
            this.values = values
        }

        // While the values are clean, the cached array is returned without calling getMatrix.
        if (!dirty) return values

        var matrix = matrix
        if (matrix == null) {
            matrix = Matrix()
            this.matrix = matrix
        }

        getMatrix(receiver, matrix)
        val previous = previousMatrix

        // Comparing against the previous Matrix skips the copy when the callback produced an equal
        // matrix.
        if (previous == null || matrix != previous) {
            // The matrix changed since we were last called, copy its values
            MatrixConversions.copyToValues(matrix, values)
            // After the swap, the next call fills the other Matrix, so previousMatrix still holds
            // this result to compare against.
            this.matrix = previous // swap matrix/previous
            previousMatrix = matrix
        }
        dirty = false
        return values
    }

    fun getInverse(receiver: T): FloatArray? {
        var inverse = inverseValues
        if (inverse == null) {
            inverse = CoroutineProbes.createMatrix()
            inverseValues = inverse
        }

        if (inverseDirty) {
            // getValues runs first, so a dirty forward matrix is recomputed before it is inverted.
            hasInverse = CommonHelpers.invertMatrix(getValues(receiver), inverse)
            inverseDirty = false
        }

        // The same cached array is returned on every call, so a later recomputation overwrites
        // values a caller may still hold.
        return if (hasInverse) {
            inverse
        } else {
            null
        }
    }

    /**
     * Call invalidate to force recomputation of the matrix values
     */
    fun invalidate() {
        dirty = true
        inverseDirty = true
    }
}
