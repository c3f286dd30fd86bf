/*
 * Shows the in-home settings text for a device that is not primary when the primary was set
 * manually: a subtitle, a line naming the current primary, a description and an action button that
 * hands presses to onClick. The pieces are emitted with no container, so the caller's layout
 * stacks them. A remembered FocusRequester ties the button to a launched effect that focuses it
 * once after the first composition.
 */
package dk.torletro.home.ui.tvui

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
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
public fun InHomeNotPrimaryComposeView(
    currentPrimary: String,
    onClick: () -> Unit,
) {
    // Remembered so that recomposition keeps the same requester that the button holds and the
    // effect targets.
    val firstFocusRequester =
        remember {
            FocusRequester()
        }

    // Padding before width puts the 24dp bottom gap outside the fixed 500dp width.
    Text(
        text = stringResource(R.string.SettingsInHomeSubtilteNotPrimary),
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

    // Joins the formatted primary name, a space, the manual-selected note and a trailing space;
    // e.g. a format string "Primary: %s" with currentPrimary "Den" yields "Primary: Den", a space,
    // the note, and a final space. width(500dp) then wrapContentWidth(Start) lets the text measure
    // narrower than 500dp and sits it at the left edge of that width, with the 8dp bottom padding
    // inside.
    Text(
        text =
            String.format(
                stringResource(R.string.SettingsInHomeCurrentPrimary),
                currentPrimary,
            ) +
                " " +
                stringResource(
                    R.string
                        .SettingsInHomeCurrentPrimaryManualSelected,
                ) +
                " ",
        style =
            TextStyle(
                color = colorAttributeResource(R.attr.foregroundSecondary),
                fontFamily = fontFamilyAttributeResource(R.attr.fontRegular),
                fontSize = textUnitAttributeResource(R.attr.textSizeP3),
            ),
        modifier =
            Modifier
                .width(500.dp)
                .wrapContentWidth(Alignment.Start)
                .padding(bottom = 8.dp),
    )

    Text(
        text =
            stringResource(
                R.string.SettingsInHomeDescriptionNotPrimary,
            ),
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
                R.string.InHomeSetPrimaryDeviceAction,
            ),
        fontSize = textUnitAttributeResource(R.attr.textSizeP2),
        fontFamily = fontFamilyAttributeResource(R.attr.fontMedium),
        onClick = onClick,
        focusRequester = firstFocusRequester,
    )

    // Give the action button focus once the view is shown
    LaunchedEffect(Unit) {
        // Runs once because the Unit key never changes; focus can only move if PrimaryActionButton
        // has attached the requester by then.
        firstFocusRequester.requestFocus()
    }
}
