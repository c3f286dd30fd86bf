/*
 * Converts three colour components plus alpha between two BaseColorSpace instances and returns the
 * result packed in a Long. The general path sends the inputs through the destination field's toXy
 * and toZ, scales them by the optional per-channel adaptationMatrix, and packs them with the
 * intermediate space's xyzaToColor. The companion helpers swap RGB-model spaces for their
 * ColorSpaceMath.adapt result and build that optional correction. RgbTransform instead computes a
 * single 3x3 matrix in init and applies it between src.n and dst.l, adding chromatic adaptation to
 * the reference white when the d values differ.
 */
package unnamed

import androidx.compose.ui.graphics.colorspace.Rgb

/**
 * Integer intent selector; in this code only the value 3 changes behaviour, because it turns on
 * the white point ratio factors.
 */
typealias TransformKey = Int
/**
 * adaptationMatrix, when non-null, is read at indices 0 to 2 in transform, so it needs at least
 * three entries.
 */
internal open class ColorSpaceTransform(
    val source: BaseColorSpace,
    val destination: BaseColorSpace,
    intermediateColorSpace: BaseColorSpace,
    val adaptationMatrix: FloatArray?
) {
    /**
     * The space whose xyzaToColor packs the final result of the base transform.
     */
    val intermediate = intermediateColorSpace

    /**
     * Creates a transform from [source] to [destination]. RGB color spaces are adapted
     * first; with [intent] 3 a white point correction is added.
     */
    constructor(
        source: BaseColorSpace,
        destination: BaseColorSpace,
        intent: TransformKey
    ) : this(
        destination,
        chooseSource(source),
        chooseDestination(destination),
        correction(source, destination, intent)
    )

    /**
     * These shared transforms are built once, when the companion is first initialised.
     */
    companion object {
        @JvmField
        val identity = SameSpaceTransform(ColorSpaces.srgb, ColorSpaces.srgb, 1)

        // Intent 0 means correction returns null, so no per-channel factors are applied.
        @JvmField
        val toXyz = ColorSpaceTransform(ColorSpaces.srgb, ColorSpaces.xyz, 0)

        @JvmField
        val fromXyz = ColorSpaceTransform(ColorSpaces.xyz, ColorSpaces.srgb, 0)

        // An RGB-model space is replaced by ColorSpaceMath.adapt's result; any other model is
        // passed through unchanged.
        private fun chooseSource(source: BaseColorSpace): BaseColorSpace {
            return if (ColorModel.matches(source.model, ColorModel.RGB)) {
                ColorSpaceMath.adapt(source)
            } else {
                source
            }
        }

        // Applies the same rule as chooseSource to the destination.
        private fun chooseDestination(destination: BaseColorSpace) =
            if (ColorModel.matches(destination.model, ColorModel.RGB)) {
                ColorSpaceMath.adapt(destination)
            } else {
                destination
            }

        // Returns null unless intent is 3 and exactly one side uses the RGB model. In that case it
        // divides the two white points in XYZ component by component and returns three factors.
        private fun correction(
            source: BaseColorSpace,
            destination: BaseColorSpace,
            intent: TransformKey
        ): FloatArray? {
            var matrix: FloatArray? = null
            // White point correction only for intent 3 when exactly one side is an RGB space
            if (intent == 3) {
                val sourceIsRgb = ColorModel.matches(source.model, ColorModel.RGB)
                val destIsRgb = ColorModel.matches(destination.model, ColorModel.RGB)
                if (!sourceIsRgb || !destIsRgb) {
                    if (sourceIsRgb || destIsRgb) {
                        // The RGB-model side must be an Rgb instance for this cast to succeed.
                        val rgb = (if (sourceIsRgb) source else destination) as Rgb
                        // One side is rgb.d and the other is Illuminant.referenceXyz, so the ratio
                        // is RGB/reference for an RGB source and reference/RGB for an RGB
                        // destination.
                        val srcWhitePoint = if (sourceIsRgb) rgb.d.toXyz() else Illuminant.referenceXyz
                        val dstWhitePoint = if (destIsRgb) rgb.d.toXyz() else Illuminant.referenceXyz
                        // For example, an RGB white of (1, 1, 1.2) against a reference of (1, 1,
                        // 1) gives the factors 1, 1, 1.2 for an RGB source.
                        matrix = floatArrayOf(
                            srcWhitePoint[0] / dstWhitePoint[0],
                            srcWhitePoint[1] / dstWhitePoint[1],
                            srcWhitePoint[2] / dstWhitePoint[2]
                        )
                    }
                }
            }
            return matrix
        }
    }

    /**
     * Takes two values from the destination's toXy, computes the third with toZ, multiplies them
     * by the optional factors, then packs them through the intermediate space and passes the
     * source along.
     */
    open fun transform(x: Float, y: Float, z: Float, alpha: Float): Long {
        val xy = destination.toXy(x, y, z)
        // toXy returns two Float bit patterns in one Long: the high 32 bits hold the first and the
        // masked low 32 bits hold the second.
        var outX = java.lang.Float.intBitsToFloat((xy shr 32).toInt())
        var outY = java.lang.Float.intBitsToFloat((xy and 0xffffffff).toInt())
        var outZ = destination.toZ(x, y, z)

        if (adaptationMatrix != null) {
            outX *= adaptationMatrix[0]
            outY *= adaptationMatrix[1]
            outZ *= adaptationMatrix[2]
        }

        return intermediate.xyzaToColor(outX, outY, outZ, alpha, source)
    }

    /**
     * A path used only between two Rgb spaces. It passes null for the superclass factors and
     * overrides transform, so all the conversion happens through matrix.
     */
    class RgbTransform(
        val src: Rgb,
        val dst: Rgb,
        key: TransformKey
    ) : ColorSpaceTransform(
        dst,
        src,
        dst,
        null
    ) {
        /**
         * Assigned once in init and then read on every transform call by mulX, mulY and mulZ.
         */
        val matrix: FloatArray

        init {
            // These begin as src.i and dst.j and are replaced below only when a d value differs
            // from the reference white point.
            var srcTransform = src.i
            var dstInverse = dst.j
            // When sameWhitePoint reports that src.d and dst.d match, the matrix is simply dst.j ×
            // src.i and key is ignored.
            matrix = if (ColorSpaceMath.sameWhitePoint(src.d, dst.d)) {
                ColorSpaceMath.mul3x3(dstInverse, srcTransform)
            } else {
                val srcXyz = src.d.toXyz()
                val dstXyz = dst.d.toXyz()
                val referenceWhitePoint = Illuminant.referenceWhitePoint
                val referenceXyz = Illuminant.referenceXyz
                val adaptation = Adaptation.Default.matrix
                // Adapts the source matrix from its own white to the reference white; a source
                // that is already at the reference keeps src.i.
                if (!ColorSpaceMath.sameWhitePoint(src.d, referenceWhitePoint)) {
                    // copyOf(3) hands chromaticAdaptation a fresh three-element array instead of
                    // referenceXyz itself.
                    srcTransform = ColorSpaceMath.mul3x3(
                        ColorSpaceMath.chromaticAdaptation(adaptation, srcXyz, referenceXyz.copyOf(3)),
                        srcTransform
                    )
                }
                // The destination side adapts dst.i the same way and then inverts it, which
                // replaces dst.j.
                if (!ColorSpaceMath.sameWhitePoint(dst.d, referenceWhitePoint)) {
                    dstInverse = ColorSpaceMath.inverse3x3(
                        ColorSpaceMath.mul3x3(
                            ColorSpaceMath.chromaticAdaptation(adaptation, dstXyz, referenceXyz.copyOf(3)),
                            dst.i
                        )
                    )
                }
                // The result is dstInverse × srcTransform. With key 3, srcTransform is first
                // multiplied by the diagonal of the srcXyz/dstXyz ratios.
                ColorSpaceMath.mul3x3(
                    dstInverse,
                    if (key == 3) {
                        ColorSpaceMath.mul3x3Diag(
                            floatArrayOf(
                                srcXyz[0] / dstXyz[0],
                                srcXyz[1] / dstXyz[1],
                                srcXyz[2] / dstXyz[2]
                            ),
                            srcTransform
                        )
                    } else {
                        srcTransform
                    }
                )
            }
        }

        /**
         * Passes each component through src.n, maps the three values through the matrix, passes
         * each result through dst.l and packs the three with alpha for dst.
         */
        override fun transform(r: Float, g: Float, b: Float, alpha: Float): Long {
            val red = src.n.invoke(r.toDouble()).toFloat()
            val green = src.n.invoke(g.toDouble()).toFloat()
            val blue = src.n.invoke(b.toDouble()).toFloat()

            // Copies the field into a local so that the three multiplications below read it only
            // once.
            val matrix = matrix
            val x = ColorSpaceMath.mulX(red, green, blue, matrix)
            val y = ColorSpaceMath.mulY(red, green, blue, matrix)
            val z = ColorSpaceMath.mulZ(red, green, blue, matrix)

            return ColorPacking.pack(
                dst.l.invoke(x.toDouble()).toFloat(),
                dst.l.invoke(y.toDouble()).toFloat(),
                dst.l.invoke(z.toDouble()).toFloat(),
                alpha,
                dst
            )
        }
    }
}
