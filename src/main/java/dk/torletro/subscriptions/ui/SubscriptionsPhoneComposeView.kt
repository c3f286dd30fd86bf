/*
 * Renders the phone subscriptions screen as a lazily built column that is centred horizontally and
 * padded 16dp at the sides. The list comes from the view model's subscriptions StateFlow through
 * collectAsState, so the column recomposes whenever that flow emits. Each subscription row is
 * followed by a 16dp gap. After the rows comes a footer with a logout link, a logo and the app
 * version.
 */
package dk.torletro.subscriptions.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import dk.soltanex.epg.api.torletro.R
import dk.torletro.subscriptions.ui.fragment.SubscriptionsViewModel
import unnamed.SubscriptionItem
import unnamed.TextLinkButton
import unnamed.WrapScreenWithSafeArea
import unnamed.colorAttributeResource as attrColor
import unnamed.fontFamilyAttributeResource as attrFontFamily
import unnamed.textUnitAttributeResource as attrTextSize

@Composable
fun SubscriptionsPhoneView(viewModel: SubscriptionsViewModel) {
    val subscriptions = viewModel.subscriptions.collectAsState()
    LazyColumn(
        modifier = Modifier.padding(start = 16.dp, end = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A row is marked selected when its position equals selectedIndex(). For example, if
        // selectedIndex() returns 2, only the third row is selected.
        itemsIndexed(subscriptions.value) { index, subscription ->
            SubscriptionItem(
                subscription,
                viewModel.clickAction,
                WrapScreenWithSafeArea.PHONE.value,
                index == viewModel.selectedIndex(),
                FocusRequester()
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
        // The footer is one lazy item after all the rows, so it sits below the list and still
        // renders when the list is empty.
        item {
            Spacer(modifier = Modifier.height(40.dp))

            TextLinkButton(
                fontSize = attrTextSize(R.attr.textSizeP2),
                text = stringResource(R.string.SettingsLogoutActionTitle),
                onClick = { viewModel.logout() }
            )

            // fillParentMaxWidth makes the logo span the column's width inside the side padding,
            // and the logo's height is fixed at 24dp.
            Image(
                painter = painterResource(R.drawable.logo_torletro),
                contentDescription = "",
                modifier = Modifier.padding(top = 56.dp).fillParentMaxWidth().height(24.dp)
            )

            // The version line sits 8dp below the logo and leaves 56dp of space at the end of the
            // list.
            Text(
                text = viewModel.versionName,
                modifier = Modifier.padding(top = 8.dp, bottom = 56.dp).fillParentMaxWidth(),
                style = TextStyle(
                    fontSize = attrTextSize(R.attr.textSizeP3),
                    fontFamily = attrFontFamily(R.attr.fontRegular),
                    color = attrColor(R.attr.foregroundSecondary),
                    textAlign = TextAlign.Center
                )
            )
        }
    }
}
