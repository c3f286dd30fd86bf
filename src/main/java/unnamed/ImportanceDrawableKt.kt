package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.ContextThemeWrapper
import androidx.annotation.ColorInt
import dk.soltanex.epg.api.torletro.R
import dk.torletro.androidtv.notification.domain.Importance

/**
 * The number is the style Theme.TorleTro.Notification (pinned in values/public.xml); the dot's
 * colours are resolved in that theme.
 */
fun createDotDrawable(context: Context, importance: Importance, isFilled: Boolean): GradientDrawable {
    val ctx = ContextThemeWrapper(context, R.style.Theme_TorleTro_Notification)
    return GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        // Equal width and height keep the oval a circle.
        setSize(dpToPx(6.5), dpToPx(6.5))
        @ColorInt val none = Color.TRANSPARENT
        // Only the attribute needed for this importance is resolved.
        @ColorInt val colorInt =  when(importance) {
            Importance.NONE -> none
            Importance.LOW -> resolveIntAttribute(R.attr.accentPrimary, ctx)
            Importance.CRITICAL -> resolveIntAttribute(R.attr.systemError, ctx)
            Importance.DEFAULT -> resolveIntAttribute(R.attr.accentPrimary, ctx)
            Importance.HIGH -> resolveIntAttribute(R.attr.systemError, ctx)
        }

        // Filled dots use the colour as fill; otherwise a 1.5 dp ring is drawn, so NONE gives an
        // invisible outline.
        if (isFilled) setColor(colorInt) else setStroke(dpToPx(1.5), colorInt)
    }
}
