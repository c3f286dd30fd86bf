/*
 * A Compose screen for the in-home settings. It collects a message and a state from the view model
 * and builds a status sentence whose wording depends on the state. It lays out a header with a
 * back arrow, that sentence, and fixed help texts. A remove-primary section appears only in the
 * AUTOMATIC_NOT_PRIMARY state. Back and remove taps are sent to the view model as actions, so the
 * screen keeps no state of its own beyond what it collects.
 */
package unnamed

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import dk.soltanex.epg.api.torletro.R
import dk.torletro.home.ui.fragment.InHomeState
import dk.torletro.home.ui.fragment.InHomeViewModel

/**
 * It recomposes whenever either collected value changes, which recomputes the sentence and the
 * widths below.
 */
@Composable
internal fun InHomeSettingsScreen(model: InHomeViewModel) {
    // Data states from the InHomeViewModel
    val message by model.message.collectAsState()
    // The state picks which variant of the status sentence is shown and whether the remove-primary
    // section is drawn.
    val state by model.state.collectAsState()

    // Dynamic text field messages
    val messageNone = stringResource(id = R.string.SettingsInHomeCurrentPrimary)
        .format(stringResource(id = R.string.SettingsInHomeCurrentPrimaryNoneSelected))
    // Every variant fills the same format string. This one appends the manual-selection suffix
    // after a space, so message "X" gives the formatted text for X, a space, then the suffix.
    val messageSelectedManual =
        stringResource(id = R.string.SettingsInHomeCurrentPrimary).format(message) + " " + stringResource(id = R.string.SettingsInHomeCurrentPrimaryManualSelected)
    val messageChannelSelectedAuto =
        stringResource(id = R.string.SettingsInHomeCurrentPrimary).format(message) + " " + stringResource(id = R.string.SettingsInHomeCurrentPrimaryAutoSelected)

    // This is the default used when no branch below overrides it, which happens only for
    // NETWORK_PRIMARY. It is the formatted text with no suffix.
    var messageFinal = stringResource(id = R.string.SettingsInHomeCurrentPrimary).format(message)

    when (state) {
        // Both automatic states show the same sentence. Only AUTOMATIC_NOT_PRIMARY also gets the
        // remove section further down.
        InHomeState.AUTOMATIC_PRIMARY, InHomeState.AUTOMATIC_NOT_PRIMARY -> messageFinal =
            messageChannelSelectedAuto
        // An empty message means nothing is selected, so the none-selected text is put into the
        // format string instead of the message.
        InHomeState.NOT_PRIMARY -> messageFinal =
            if (message.isEmpty()) messageNone else messageSelectedManual
        // LOCKED and PRIMARY reuse the manual wording, including the message.
        InHomeState.LOCKED, InHomeState.PRIMARY -> messageFinal = messageSelectedManual
        InHomeState.NETWORK_PRIMARY -> { /* do nothing */
        }
        // While the state is pending, the helper text renders as an empty string.
        InHomeState.PENDING_STATE -> messageFinal = ""
    }

    // Sizes
    val width = with(LocalConfiguration.current) { screenWidthDp.toFloat() }
    // The texts get 60% of the screen width in landscape and the full width otherwise. For
    // example, an 800 dp landscape width gives 480 dp.
    val horizontalBias =
        if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            0.6f
        } else 1f
    val contentWidth = width * horizontalBias

    // Main content container
    Column(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp)
    ) {
        // Header with back button and title
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 9.dp),
            contentAlignment = Alignment.Center
        ) {
            // Back button
            Image(
                painter = painterResource(id = R.drawable.ic_arrow_left),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .size(32.dp)
                    .clickable {
                        // Navigation is left to the view model; the screen only reports the tap.
                        model.executeAction(
                            InHomeAction.NavigateBackToSettings
                        )
                    }
            )

            // Settings Text Title
            Text(
                text = stringResource(id = R.string.SettingsInHomeTitle),
                style = TextStyle(
                    fontSize = textUnitAttributeResource(R.attr.textSizeH3),
                    fontFamily = fontFamilyAttributeResource(R.attr.fontMedium),
                    color = colorAttributeResource(R.attr.foregroundPrimary),
                    textAlign = TextAlign.Center
                )
            )
        }

        // Helper message
        Text(
            modifier = Modifier
                .width(contentWidth.dp)
                .padding(top = 48.dp),
            text = messageFinal,
            style = TextStyle(
                fontSize = textUnitAttributeResource(R.attr.textSizeP3),
                fontFamily = fontFamilyAttributeResource(R.attr.fontRegular),
                color = colorAttributeResource(R.attr.foregroundSecondary),
                textAlign = TextAlign.Start
            )
        )

        // Small screen helper title
        Text(
            modifier = Modifier
                .padding(top = 24.dp)
                .width(contentWidth.dp),
            text = stringResource(id = R.string.InHomeHelpTextSmallScreensTitle),
            style = TextStyle(
                fontSize = textUnitAttributeResource(R.attr.textSizeH3),
                fontFamily = fontFamilyAttributeResource(R.attr.fontMedium),
                color = colorAttributeResource(R.attr.foregroundPrimary),
                textAlign = TextAlign.Start
            )
        )

        // Small screen helper description
        Text(
            modifier = Modifier
                .width(contentWidth.dp)
                .padding(top = 8.dp),
            text = stringResource(id = R.string.InHomeHelpTextSmallScreensDescription),
            style = TextStyle(
                fontSize = textUnitAttributeResource(R.attr.textSizeP3),
                fontFamily = fontFamilyAttributeResource(R.attr.fontRegular),
                color = colorAttributeResource(R.attr.foregroundPrimary),
                textAlign = TextAlign.Start
            )
        )

        // Allows the user to remove the primary status
        if (state == InHomeState.AUTOMATIC_NOT_PRIMARY) {

            // Remove primary button title
            Text(
                modifier = Modifier
                    .padding(top = 48.dp)
                    .width(contentWidth.dp),
                text = stringResource(id = R.string.SettingsInHomeRemovePrimaryTitle),
                style = TextStyle(
                    fontSize = textUnitAttributeResource(R.attr.textSizeP2),
                    fontFamily = fontFamilyAttributeResource(R.attr.fontMedium),
                    color = colorAttributeResource(R.attr.foregroundPrimary),
                    textAlign = TextAlign.Start
                )
            )

            // Remove primary button description
            Text(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .width(contentWidth.dp),
                text = stringResource(id = R.string.SettingsInHomeRemovePrimaryDescription),
                style = TextStyle(
                    fontSize = textUnitAttributeResource(R.attr.textSizeP2),
                    fontFamily = fontFamilyAttributeResource(R.attr.fontMedium),
                    color = colorAttributeResource(R.attr.foregroundPrimary),
                    textAlign = TextAlign.Start
                )
            )

            // This button is shown only together with the texts above. Its click asks the view
            // model to remove the automatic primary status.
            PrimaryActionButton(
                label = stringResource(id = R.string.SettingsInHomeRemovePrimaryButton),
                modifier = Modifier
                    .padding(top = 24.dp),
                fontSize = textUnitAttributeResource(R.attr.textSizeP2),
                fontFamily = fontFamilyAttributeResource(R.attr.fontMedium),
                onClick = {
                    model.executeAction(
                        InHomeAction.RemoveAutomaticPrimary
                    )
                }
            )
        }
    }
}
