/*
 * Draws a single text line whose size, font and colour come from theme attributes, built from two
 * string resources joined by a space.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import dk.soltanex.epg.api.torletro.R

/** The primary home device cannot change yet: names the current primary device, with no action. */
@Composable
fun InHomeLockedContent(currentPrimary: String) {
    // The fixed 500 dp width wraps long text within that width instead of the parent's, and the 24
    // dp bottom padding keeps space under it. SettingsInHomeCurrentPrimary must hold a format
    // specifier, or currentPrimary never appears in the text.
    Text(
        modifier = Modifier.padding(bottom = 24.dp).width(500.dp),
        style = TextStyle(
            fontSize = textUnitAttributeResource(R.attr.textSizeP3),
            fontFamily = fontFamilyAttributeResource(R.attr.fontRegular),
            color = colorAttributeResource(R.attr.foregroundPrimary)
        ),
        text = String.format(stringResource(R.string.SettingsInHomeCurrentPrimary), currentPrimary) + " " +
            stringResource(R.string.SettingsInHomeCurrentPrimaryManualSelected)
    )
}
