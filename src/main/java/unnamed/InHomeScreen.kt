/*
 * Renders the in-home settings screen from a view model. It collects four state flows, draws a
 * title, then content picked by the current home state, then any pending dialogs inline beneath.
 * Each collected value is read during composition, so an emission recomposes the screen. The
 * set-primary actions call model.showSelectHomeDeviceDialog, and dialog buttons run callbacks
 * carried by the dialog values themselves.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import dk.soltanex.epg.api.torletro.R
import dk.torletro.home.ui.fragment.InHomeState
import dk.torletro.home.ui.fragment.InHomeViewModel
import dk.torletro.home.ui.tvui.InHomeAutomaticNotPrimaryComposeView
import dk.torletro.home.ui.tvui.InHomeAutomaticPrimaryComposeView
import dk.torletro.home.ui.tvui.InHomeNotPrimaryComposeView

@Composable
fun InHomeScreen(
    model: InHomeViewModel,
    deviceTypeProvider: CatalogRepository,
) {
    // collectAsState keeps a subscription while this composable stays in the composition; reading
    // .value below is what ties recomposition to each flow.
    val homeState = model.currentHomeState.collectAsState()
    val primaryDeviceName = model.deviceNameView.collectAsState()
    val okDialog = model.okDialogView.collectAsState()
    val selectHomeDeviceDialog = model.selectHomeDeviceDialogView.collectAsState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                start = 48.dp,
                end = 48.dp,
                top = 40.dp
            )) {
        Text(
            text = stringResource(id = R.string.SettingsInHomeTitle),
            modifier = Modifier.padding(bottom = 40.dp),
            style = TextStyle(
                color = colorAttributeResource(R.attr.foregroundPrimary),
                fontSize = textUnitAttributeResource(R.attr.textSizeH2),
                fontFamily = fontFamilyAttributeResource(R.attr.fontRegular)
            )
        )

        // PENDING_STATE and NETWORK_PRIMARY draw nothing under the title; every other state gets
        // one content block.
        when(homeState.value) {
            InHomeState.PENDING_STATE -> {}
            InHomeState.PRIMARY -> { ManualSelectionContent() }
            // Non-primary states show the current primary device's name; the action asks to set
            // this device as primary.
            InHomeState.NOT_PRIMARY -> { InHomeNotPrimaryComposeView(primaryDeviceName.value) { model.showSelectHomeDeviceDialog() } }
            InHomeState.NETWORK_PRIMARY ->  {  }
            // AUTOMATIC_PRIMARY offers the same set-primary action as the non-primary states but
            // shows no device name.
            InHomeState.AUTOMATIC_PRIMARY -> { InHomeAutomaticPrimaryComposeView { model.showSelectHomeDeviceDialog() } }
            InHomeState.AUTOMATIC_NOT_PRIMARY ->  { InHomeAutomaticNotPrimaryComposeView(primaryDeviceName.value) { model.showSelectHomeDeviceDialog() } }
            // LOCKED shows the primary device's name with no action attached here.
            InHomeState.LOCKED -> { InHomeLockedContent(primaryDeviceName.value) }
        }

        // The view model's dialogs: a message with OK, and the set-primary question.
        val textStyle = TextStyle(color = colorAttributeResource(R.attr.foregroundPrimary), fontSize = textUnitAttributeResource(R.attr.textSizeP3))
        // A null value means no message is pending; the OK button runs the dialog's own action.
        okDialog.value?.let { dialog ->
            Text(text = dialog.text, style = textStyle, modifier = Modifier.padding(top = 24.dp, bottom = 16.dp))
            PrimaryActionButton(stringResource(android.R.string.ok), textUnitAttributeResource(R.attr.textSizeP2), fontFamilyAttributeResource(R.attr.fontMedium), dialog.action)
        }
        // The two dialogs are independent, so if both are non-null they render stacked, OK message
        // first.
        selectHomeDeviceDialog.value?.let { dialog ->
            Text(text = dialog.title, style = textStyle, modifier = Modifier.padding(top = 24.dp))
            Text(text = dialog.text, style = textStyle, modifier = Modifier.padding(top = 8.dp, bottom = 16.dp))
            // Yes and No sit side by side and run the dialog's yes and no callbacks.
            Row {
                PrimaryActionButton(stringResource(android.R.string.yes), textUnitAttributeResource(R.attr.textSizeP2), fontFamilyAttributeResource(R.attr.fontMedium), dialog.yes)
                PrimaryActionButton(stringResource(android.R.string.no), textUnitAttributeResource(R.attr.textSizeP2), fontFamilyAttributeResource(R.attr.fontMedium), dialog.no)
            }
        }
    }
}
