package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Column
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
    model: InHomeViewModel
) {
    // collectAsState recomposes the screen whenever either flow emits a new value.
    val homeState = model.currentHomeState.collectAsState()
    val primaryDeviceName = model.deviceNameView.collectAsState()

    // Horizontal 48dp and top 40dp insets, with no bottom padding.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                start = 48.dp,
                end = 48.dp,
                top = 40.dp
            )) {
        // Colour, size and font come from theme attributes, so the title follows the active theme.
        Text(
            text = stringResource(id = R.string.SettingsInHomeTitle),
            modifier = Modifier.padding(bottom = 40.dp),
            style = TextStyle(
                color = colorAttributeResource(R.attr.foregroundPrimary),
                fontSize = textUnitAttributeResource(R.attr.textSizeH2),
                fontFamily = fontFamilyAttributeResource(R.attr.fontRegular)
            )
        )

        // PENDING_STATE and NETWORK_PRIMARY show only the title.
        when(homeState.value) {
            InHomeState.PENDING_STATE -> {}
            InHomeState.PRIMARY -> { ManualSelectionContent() }
            // Non-primary states show the current primary device's name; here the action calls
            // deletePrimary.
            InHomeState.NOT_PRIMARY -> { InHomeNotPrimaryComposeView(deviceName = primaryDeviceName.value) { model.deletePrimary() } }
            InHomeState.NETWORK_PRIMARY ->  {  }
            InHomeState.AUTOMATIC_PRIMARY -> { InHomeAutomaticPrimaryComposeView { model.showSelectHomeDeviceDialog() } }
            InHomeState.AUTOMATIC_NOT_PRIMARY ->  { InHomeAutomaticNotPrimaryComposeView(deviceName = primaryDeviceName.value) { model.setupPage() } }
            InHomeState.LOCKED -> { InHomeLockedContent(primaryDeviceName.value) }
        }
    }
}
