/*
 * Reads a themed color resource and returns it as a Long with the 32 color bits moved into the
 * upper half.
 */
package unnamed

import android.content.Context
import androidx.annotation.ColorRes

object ContextColors {
    fun getColorAsLong(context: Context, @ColorRes resId: Int): Long {
        val uInt = context.resources.getColor(resId, context.theme).toLong()
        // The shift discards the sign extension from toLong, so an Int of 0xFF000000 becomes
        // 0xFFFFFFFFFF000000 and then 0xFF00000000000000, leaving the low 32 bits zero.
        return uInt shl 32
    }
}
