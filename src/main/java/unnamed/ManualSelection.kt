/*
 * Shows two stacked texts, both 500 dp wide, for the case where a manual selection is already
 * made. A medium-weight subtitle sits above a regular-weight description, and each text's size,
 * font and colour are read from theme attributes.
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

@Composable
fun ManualSelectionContent() {

    // The 24 dp bottom padding separates the subtitle from the description below it.
    Text(
        modifier = Modifier
            .padding(bottom = 24.dp)
            .width(500.dp),
        style = TextStyle(
            fontSize = textUnitAttributeResource(R.attr.textSizeH3),
            fontFamily = fontFamilyAttributeResource(R.attr.fontMedium),
            color = colorAttributeResource(R.attr.foregroundPrimary)
        ),
        text = stringResource(id = R.string.SettingsInHomeSubtitleManual)
    )
    // Uses the smaller P3 size attribute and the regular font, with the same foreground colour as
    // the subtitle.
    Text(
        modifier = Modifier.width(500.dp),
        style = TextStyle(
            fontSize = textUnitAttributeResource(R.attr.textSizeP3),
            fontFamily = fontFamilyAttributeResource(R.attr.fontRegular),
            color = colorAttributeResource(R.attr.foregroundPrimary)
        ),
        text = stringResource(id = R.string.SettingsInHomeDescriptionAlreadyManualSelected)
    )
}
