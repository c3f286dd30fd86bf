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
import unnamed.AlignmentStrategy
import unnamed.CommonHelpers
import unnamed.EffectRunner
import unnamed.MiscUtils
import unnamed.PrimaryActionButton
import unnamed.TextStyleSpec
import unnamed.padding

/**
 * Emits three texts and a button with no container of its own, so the caller's layout decides how
 * they stack.
 */
@Composable
public fun InHomeAutomaticNotPrimaryComposeView(
    currentPrimary: String,
    onClick: () -> Unit,
) {
    // Remembered so the button and the focus effect below share one requester across
    // recompositions.
    val firstFocusRequester =
        remember {
            FocusRequester()
        }

    Text(
        text = CommonHelpers.stringResource(R.string.SettingsInHomeSubtilteNotPrimary),
        style =
            TextStyleSpec(
                color = MiscUtils.colorResource(R.attr.foregroundPrimary),
                fontFamily = MiscUtils.fontResource(R.attr.fontMedium),
                fontSize = MiscUtils.dimensionResource(R.attr.textSizeH3),
            ),
        modifier =
            Modifier
                .padding(bottom = 24.dp)
                .width(500.dp),
    )

    // The resource is a format pattern filled with currentPrimary, then a space and the
    // automatic-selection note are appended. The width is fixed at 500dp and wrapContentWidth
    // keeps the text at the start of that slot.
    Text(
        text =
            String.format(
                CommonHelpers.stringResource(R.string.SettingsInHomeCurrentPrimary),
                currentPrimary,
            ) +
                " " +
                CommonHelpers.stringResource(
                    R.string.SettingsInHomeCurrentPrimaryAutoSelected,
                ),
        style =
            TextStyleSpec(
                color = MiscUtils.colorResource(R.attr.foregroundSecondary),
                fontFamily = MiscUtils.fontResource(R.attr.fontRegular),
                fontSize = MiscUtils.dimensionResource(R.attr.textSizeP3),
            ),
        modifier =
            Modifier
                .width(500.dp)
                .wrapContentWidth(AlignmentStrategy.Start)
                .padding(bottom = 8.dp),
    )

    Text(
        text =
            CommonHelpers
                .stringResource(R.string.SettingsInHomeDescriptionNotPrimary),
        style =
            TextStyleSpec(
                color = MiscUtils.colorResource(R.attr.foregroundPrimary),
                fontFamily = MiscUtils.fontResource(R.attr.fontRegular),
                fontSize = MiscUtils.dimensionResource(R.attr.textSizeP3),
            ),
        modifier =
            Modifier
                .padding(bottom = 24.dp)
                .width(500.dp),
    )

    PrimaryActionButton(
        label =
            CommonHelpers.stringResource(
                R
                    .string.InHomeSetPrimaryDeviceAction,
            ),
        fontSize = MiscUtils.dimensionResource(R.attr.textSizeP2),
        fontFamily = MiscUtils.fontResource(R.attr.fontMedium),
        onClick = onClick,
        focusRequester = firstFocusRequester,
    )

    // Give the action button focus once the view is shown
    EffectRunner.LaunchedEffect(Unit) {
        // Requested from the effect, after composition has attached the requester to the button;
        // keyed on Unit, so recompositions do not request it again.
        firstFocusRequester.requestFocus()
    }
}
