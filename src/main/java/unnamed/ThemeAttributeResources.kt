/*
 * Composable helpers that turn theme attributes of the current context into Compose colours, text
 * sizes and fonts, plus a main action button. Each lookup goes through resolveTypedValue: colours
 * take its data as ARGB, sizes unpack its complex dimension, and fonts load its resource id.
 */
package unnamed

import android.graphics.Typeface
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.res.ResourcesCompat

/** The theme's colour for the attribute. */
@Composable
fun colorAttributeResource(@AttrRes attr: Int): Color =
    Color(resolveTypedValue(attr, LocalContext.current).data)

/** The theme's text size for the attribute, in sp. */
@Composable
fun textUnitAttributeResource(@AttrRes attr: Int): TextUnit {
    val context = LocalContext.current
    // Converts the packed dimension to pixels with the display metrics; for example 16sp at
    // density 2 and font scale 1 gives 32 px.
    val px = TypedValue.complexToDimension(resolveTypedValue(attr, context).data, context.resources.displayMetrics)
    // Dividing by density and font scale turns 32 px back into 16.sp; a dp attribute therefore
    // keeps its pixel size whatever the font scale.
    return (px / LocalDensity.current.density / LocalDensity.current.fontScale).sp
}

/** The theme's font for the attribute; the default family when it names no font. */
@Composable
fun fontFamilyAttributeResource(@AttrRes attr: Int): FontFamily {
    val context = LocalContext.current
    // A zero resource id means the attribute names no font; a load that throws also yields null,
    // and both cases end as FontFamily.Default.
    val typeface: Typeface? = resolveTypedValue(attr, context).resourceId.takeIf { it != 0 }
        ?.let { runCatching { ResourcesCompat.getFont(context, it) }.getOrNull() }
    return typeface?.let { FontFamily(it) } ?: FontFamily.Default
}

/** The screen's main action button; focusRequester lets the screen give it focus. */
@Composable
fun PrimaryActionButton(
    label: String,
    fontSize: TextUnit,
    fontFamily: FontFamily,
    onClick: () -> Unit,
    focusRequester: FocusRequester = FocusRequester(),
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, then the 16 dp end padding and the focus requester.
    Button(onClick = onClick, modifier = modifier.padding(end = 16.dp).focusRequester(focusRequester)) {
        Text(text = label, style = TextStyle(fontSize = fontSize, fontFamily = fontFamily))
    }
}
