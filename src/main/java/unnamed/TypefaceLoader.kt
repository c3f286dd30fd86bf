/*
 * A FontLoader that can also turn a font of type androidx.compose.ui.text.font.e into an Android
 * Typeface.
 */
package unnamed

import android.graphics.Typeface

internal interface TypefaceLoader : FontLoader {
    fun loadTypeface(font: androidx.compose.ui.text.font.e): Typeface
}
