/*
 * Implements Canvas2 with every operation throwing UnsupportedOperationException. Any drawing,
 * clipping, transform or layer call made through it fails at once rather than being ignored, so it
 * can only stand where no drawing is expected to happen.
 */
package unnamed

class NoOpCanvas : Canvas2 {
    override fun drawColor(alpha: Float, color: Long, blendMode: Paint2) {
        throw UnsupportedOperationException()
    }

    override fun clipPath(path: Path2, mode: Int) {
        throw UnsupportedOperationException()
    }

    override fun drawPath(path: Path2, paint: Paint2) {
        throw UnsupportedOperationException()
    }

    override fun drawArcTo(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        startAngle: Float,
        sweepAngle: Float,
        paint: Paint2
    ) {
        throw UnsupportedOperationException()
    }

    /**
     * Even save and restore throw, so callers cannot bracket other calls with them on this canvas.
     */
    override fun save() {
        throw UnsupportedOperationException()
    }

    override fun restore() {
        throw UnsupportedOperationException()
    }

    override fun drawRect(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        paint: Paint2
    ) {
        throw UnsupportedOperationException()
    }

    /**
     * The matrix array is never read, since the call throws first.
     */
    override fun transform(matrix: FloatArray) {
        throw UnsupportedOperationException()
    }

    override fun drawText(
        textLayout: TextLayout2,
        textStyle: TextStyle2
    ) {
        throw UnsupportedOperationException()
    }

    override fun saveLayer() {
        throw UnsupportedOperationException()
    }

    override fun clipRect(left: Float, top: Float, right: Float, bottom: Float, mode: Int) {
        throw UnsupportedOperationException()
    }

    override fun translate(dx: Float, dy: Float) {
        throw UnsupportedOperationException()
    }

    override fun resetTransform() {
        throw UnsupportedOperationException()
    }

    /**
     * None of the offset, size or paint arguments are checked; the exception comes before any use
     * of them.
     */
    override fun drawImageRect(
        image: ImageBitmap2,
        srcOffset: Long,
        srcSize: Long,
        dstOffset: Long,
        dstSize: Long,
        paint: Paint2
    ) {
        throw UnsupportedOperationException()
    }

    /**
     * end throws as well, so no drawing pass can be completed on this canvas.
     */
    override fun end() {
        throw UnsupportedOperationException()
    }
}
