package unnamed

import android.graphics.text.LineBreakConfig
import android.text.StaticLayout

/**
 * Utilities for android line breaking.
 */
internal object LineBreakUtils {

    /**
     * Indicates if the fallback line spacing feature is set to be enabled in the given layout.
     *
     * @return true if the layout has the fallback line spacing feature enabled, false otherwise.
     */
    @JvmStatic
    internal fun isFallbackLineSpacing(layout: StaticLayout): Boolean {
        // StaticLayout.isFallbackLineSpacingEnabled needs API 33, so callers must check the level
        // first.
        return layout.isFallbackLineSpacingEnabled
    }

    /**
     * Sets the line break config to the given builder.
     */
    @JvmStatic
    internal fun applyLineBreakConfig(
        builder: StaticLayout.Builder,
        lineBreakStyle: Int,
        lineBreakWordStyle: Int
    ) {
        // Both style values are passed through unchecked; LineBreakConfig needs API 33.
        val lbConfig = LineBreakConfig.Builder()
            .setLineBreakStyle(lineBreakStyle)
            .setLineBreakWordStyle(lineBreakWordStyle)
            .build()

        LineBreakConfigHelper.apply(builder, lbConfig)
    }
}
