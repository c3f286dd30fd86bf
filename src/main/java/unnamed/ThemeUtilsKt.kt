@file:JvmName("ThemeUtilsKt")

package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.Px
import androidx.core.content.ContextCompat

fun Context.selectableItemBackground(): Drawable? {
    // Use our theme attribute to figure out what the suggested ripple background is
    val typedValue = TypedValue()
    // Passing true resolves references, so resourceId names the final drawable resource.
    theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
    // If the theme lacks this attribute, resourceId stays 0.
    val rippleRes = typedValue.resourceId

    // Retrieve and inflate the drawable
    return ContextCompat.getDrawable(this, rippleRes)
}

fun Context.resolveIntAttribute(@AttrRes resId: Int): Int =
    resolveTypedValue(resId).data

fun resolveIntAttribute(@AttrRes resId: Int, context: Context): Int = context.resolveIntAttribute(resId)

fun resolveTypedValue(@AttrRes resId: Int, context: Context): TypedValue = context.resolveTypedValue(resId)

/**
 * Converts the dimension to pixels for this display and truncates it; for example, 4.5px becomes
 * 4.
 */
@Px
fun Context.resolveDimensionPx(@AttrRes resId: Int): Int =
    resolveTypedValue(resId)
        .getDimension(resources.displayMetrics)
        .toInt()

/**
 * If the attribute is not found, the TypedValue stays empty, so data reads 0.
 */
fun Context.resolveTypedValue(@AttrRes resId: Int): TypedValue =
    TypedValue().apply {
        this@resolveTypedValue.theme.resolveAttribute(
            resId,
            this,
            true
        )
    }

@Px
fun resolveDimensionPx(@AttrRes resId: Int, context: Context): Int = context.resolveDimensionPx(resId)
