/*
 * Box-blurs a bitmap in two passes over one ARGB pixel array, first along each row and then along
 * each column, and returns the result as a new ARGB_8888 bitmap. In each pass, each pixel becomes
 * the mean of the pixels within radius of it on its line.
 */
package unnamed

import android.graphics.Bitmap

/** Blurs a resource background (the legacy helper's blur step): a box blur, rows then columns. */
class BitmapTransformer2(private val radius: Int = 8) : Transformation {
    override fun transform(source: Bitmap): Bitmap? {
        val width = source.width
        val height = source.height
        val pixels = IntArray(width * height)
        source.getPixels(pixels, 0, width, 0, 0, width, height)
        blur(pixels, width, height, 1, width)
        // For columns, a line is height pixels long and there are width of them; neighbours are
        // width apart, and each column starts one after the last.
        blur(pixels, height, width, width, 1)
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }

    private fun blur(pixels: IntArray, length: Int, lines: Int, step: Int, lineStep: Int) {
        val line = IntArray(length)
        for (l in 0 until lines) {
            val start = l * lineStep
            // Each line is copied first, so the means read the values from before this pass rather
            // than ones it has already written.
            for (i in 0 until length) line[i] = pixels[start + i * step]
            for (i in 0 until length) {
                var a = 0; var r = 0; var g = 0; var b = 0
                // The window is clipped at the ends: with radius 8, the first pixel averages 9
                // values (0..8) and a middle one averages 17.
                val from = maxOf(0, i - radius)
                val to = minOf(length - 1, i + radius)
                for (j in from..to) {
                    val c = line[j]
                    // ushr keeps the alpha byte unsigned; each channel is summed separately and
                    // then divided by n.
                    a += c ushr 24; r += (c shr 16) and 0xFF; g += (c shr 8) and 0xFF; b += c and 0xFF
                }
                val n = to - from + 1
                pixels[start + i * step] = ((a / n) shl 24) or ((r / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
        }
    }
}
