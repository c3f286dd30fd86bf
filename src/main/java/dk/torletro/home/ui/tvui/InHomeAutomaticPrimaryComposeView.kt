/*
 * Shows the in-home settings text for the automatically chosen primary case: a subtitle, a
 * description and an action button whose presses go to onClick. Unlike the not-primary views, it
 * takes no device name and shows no current-primary line. The pieces are emitted with no
 * container, so the caller's layout arranges them, and a remembered FocusRequester lets a launched
 * effect put focus on the button after the first composition.
 */
package dk.torletro.home.ui.tvui

import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import dk.soltanex.epg.api.torletro.R
import unnamed.PrimaryActionButton
import unnamed.colorAttributeResource
import unnamed.fontFamilyAttributeResource
import unnamed.textUnitAttributeResource
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle

@Composable
public fun InHomeAutomaticPrimaryComposeView(
    onClick: () -> Unit,
) {
    val firstFocusRequester =
        remember {
            FocusRequester()
        }

    // Padding is applied before width, so each 24dp bottom gap lies outside the 500dp text width.
    Text(
        text =
            stringResource(R.string.SettingsInHomeSubtitleAutomatic),
        style =
            TextStyle(
                color = colorAttributeResource(R.attr.foregroundPrimary),
                fontFamily = fontFamilyAttributeResource(R.attr.fontMedium),
                fontSize = textUnitAttributeResource(R.attr.textSizeH3),
            ),
        modifier =
            Modifier
                .padding(bottom = 24.dp)
                .width(500.dp),
    )

    Text(
        text =
            stringResource(R.string.SettingsInHomeDescription),
        style =
            TextStyle(
                color = colorAttributeResource(R.attr.foregroundPrimary),
                fontFamily = fontFamilyAttributeResource(R.attr.fontRegular),
                fontSize = textUnitAttributeResource(R.attr.textSizeP3),
            ),
        modifier =
            Modifier
                .padding(bottom = 24.dp)
                .width(500.dp),
    )

    PrimaryActionButton(
        label =
            stringResource(
                R
                    .string.InHomeSetPrimaryDeviceAction,
            ),
        fontSize = textUnitAttributeResource(R.attr.textSizeP2),
        fontFamily = fontFamilyAttributeResource(R.attr.fontMedium),
        onClick = onClick,
        focusRequester = firstFocusRequester,
    )

    // Give the action button focus once the view is shown
    LaunchedEffect(Unit) {
        // Keyed on Unit, this runs once per entry into composition, not on recomposition; the
        // requester must already be attached by PrimaryActionButton.
        firstFocusRequester.requestFocus()
    }
}
