/*
 * Holds a single Canvas instance shared by every caller.
 */
package unnamed

import android.graphics.Canvas

object SharedCanvas {
    val canvas: Canvas = Canvas()
}
