/*
 * Resolves a Typeface from a font family and style, optionally keyed by a NamedItem2.
 */
package unnamed

import android.graphics.Typeface
import androidx.compose.ui.text.font.e

public interface TypefaceResolver {
    public fun resolveTypeface(
        key: NamedItem2?,
        fontFamily: e?,
        fontStyle: Int,
    ): Typeface

    public fun resolveDefaultTypeface(
        fontFamily: e?,
        fontStyle: Int,
    ): Typeface
}
