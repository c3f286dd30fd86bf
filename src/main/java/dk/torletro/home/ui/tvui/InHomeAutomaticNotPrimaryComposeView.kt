/*
 * Shows the in-home settings text for a device that is not primary while the primary was chosen
 * automatically, then an action button that passes presses to onClick. The three texts and the
 * button are emitted one after another with no container of their own, so the caller's layout
 * decides how they stack. A remembered FocusRequester links the button to a launched effect that
 * moves focus onto it after the first composition.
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
public fun InHomeAutomaticNotPrimaryComposeView(
    currentPrimary: String,
    onClick: () -> Unit,
) {
    // remember keeps one FocusRequester across recompositions, so the instance handed to the
    // button is the same one the effect later asks for focus.
    val firstFocusRequester =
        remember {
            FocusRequester()
        }

    // Padding comes before width in the chain, so the 24dp bottom gap sits outside the fixed 500dp
    // text width.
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

    // The formatted primary name and the auto-selected note are joined with one space; e.g. a
    // format string "Primary: %s" with currentPrimary "Den" gives "Primary: Den", a space, then
    // the note. width(500dp) followed by wrapContentWidth(Start) lets the text measure narrower
    // than 500dp and places it at the left edge of that width.
    Text(
        text =
            String.format(
                stringResource(R.string.SettingsInHomeCurrentPrimary),
                currentPrimary,
            ) +
                " " +
                stringResource(
                    R.string.SettingsInHomeCurrentPrimaryAutoSelected,
                ),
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

    // Same description resource as the manually selected not-primary view, so both not-primary
    // cases share this wording.
    Text(
        text =
            stringResource(R.string.SettingsInHomeDescriptionNotPrimary),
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
        // Keyed on Unit, this runs only once while the view stays in composition, not on
        // recomposition; the request relies on PrimaryActionButton having attached
        // firstFocusRequester to its focusable content.
        firstFocusRequester.requestFocus()
    }
}
