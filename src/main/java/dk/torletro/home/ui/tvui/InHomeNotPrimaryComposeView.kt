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
 * Same layout as the automatic not-primary view, except that the status line carries the
 * manual-selection note. The children are emitted without a container, so the caller's layout
 * stacks them.
 */
@Composable
public fun InHomeNotPrimaryComposeView(
    currentPrimary: String,
    onClick: () -> Unit,
) {
    // Remembered so the button and the focus effect share one requester across recompositions.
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

    // currentPrimary is passed as a format argument, so a percent sign in it is not read as part
    // of the pattern. The result is followed by a space, the manual-selection note and a trailing
    // space.
    Text(
        text =
            String.format(
                CommonHelpers.stringResource(R.string.SettingsInHomeCurrentPrimary),
                currentPrimary,
            ) +
                " " +
                CommonHelpers.stringResource(
                    R.string
                        .SettingsInHomeCurrentPrimaryManualSelected,
                ) +
                " ",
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
            CommonHelpers.stringResource(
                R.string.SettingsInHomeDescriptionNotPrimary,
            ),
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
                R.string.InHomeSetPrimaryDeviceAction,
            ),
        fontSize = MiscUtils.dimensionResource(R.attr.textSizeP2),
        fontFamily = MiscUtils.fontResource(R.attr.fontMedium),
        onClick = onClick,
        focusRequester = firstFocusRequester,
    )

    // Give the action button focus once the view is shown
    EffectRunner.LaunchedEffect(Unit) {
        // Requested after composition has attached the requester to the button; keyed on Unit, so
        // recompositions do not request it again.
        firstFocusRequester.requestFocus()
    }
}
