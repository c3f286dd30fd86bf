package dk.torletro.home.ui.tvui

import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import dk.soltanex.epg.api.torletro.R
import unnamed.CommonHelpers
import unnamed.EffectRunner
import unnamed.MiscUtils
import unnamed.PrimaryActionButton
import unnamed.TextStyleSpec
import unnamed.padding

/**
 * Takes no current device name: only the subtitle, the description and the action button are
 * shown, with no container of their own.
 */
@Composable
public fun InHomeAutomaticPrimaryComposeView(
    onClick: () -> Unit,
) {
    // Remembered so one requester is shared by the button and the focus effect across
    // recompositions.
    val firstFocusRequester =
        remember {
            FocusRequester()
        }

    // The 500dp width makes both texts wrap at that line length.
    Text(
        text =
            CommonHelpers
                .stringResource(R.string.SettingsInHomeSubtitleAutomatic),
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

    Text(
        text =
            CommonHelpers
                .stringResource(R.string.SettingsInHomeDescription),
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
        // Runs after composition has attached the requester to the button; keyed on Unit, so it
        // fires once rather than on each recomposition.
        firstFocusRequester.requestFocus()
    }
}
