/*
 * Shows the TV subscription picker: a title and subtitle, a horizontal row with one item per
 * subscription, a logout button and the app version, all drawn from the view model. Subscriptions
 * are a state flow collected as Compose state, so a new list recomposes the row. One remembered
 * focus requester goes to the item at the selected index, and a one-time effect asks it for focus
 * after the first composition.
 */
package dk.torletro.subscriptions.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import dk.soltanex.epg.api.torletro.R
import dk.torletro.subscriptions.ui.fragment.SubscriptionsViewModel
import unnamed.ItemStyle
import unnamed.LogoutButton
import unnamed.SubscriptionItem
import unnamed.sectionSpacerModifier
import unnamed.colorAttributeResource as colorResource
import unnamed.fontFamilyAttributeResource as fontResource
import unnamed.textUnitAttributeResource as dimensionResource

@Composable
fun SubscriptionsTvView(
    viewModel: SubscriptionsViewModel,
) {
    // The delegate reads the current list on each composition, and every new value emitted by the
    // flow triggers recomposition.
    val subscriptions by viewModel.subscriptions.collectAsState()
    // Remembered so that the same requester survives recomposition and is still the one the focus
    // effect targets.
    val focusRequester = remember { FocusRequester() }
    Column(
        modifier = Modifier
            .padding(
                start = 48.dp,
                end = 48.dp,
                bottom = 26.dp
            ),
    ) {
        Text(
            text = stringResource(id = R.string.SettingsSelectSubscriptionTitle),
            modifier = Modifier.padding(top = 40.dp),
            style = TextStyle(
                color = colorResource(R.attr.foregroundPrimary),
                fontSize = dimensionResource(R.attr.textSizeH2),
                fontFamily = fontResource(R.attr.fontRegular),
                textAlign = TextAlign.Center
            ),
        )
        Text(
            text = stringResource(id = R.string.SettingSelectMultipleSubscriptionsSubtitle),
            modifier = Modifier.padding(top = 16.dp),
            style = TextStyle(
                color = colorResource(R.attr.foregroundSecondary),
                fontSize = dimensionResource(R.attr.textSizeP2),
                fontFamily = fontResource(R.attr.fontRegular),
                textAlign = TextAlign.Center
            ),
        )
        Spacer(modifier = sectionSpacerModifier())
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Items are laid out in list order. An item is selected when its position equals the
            // view model's selected index; for example, with index 1 the second subscription is
            // selected.
            subscriptions.mapIndexed { index, tvSubscription ->
                val isSelected = index == viewModel.selectedIndex()
                // Only the selected item receives the remembered requester. Every other item gets
                // a new one on each recomposition, and nothing else holds it.
                val requester =  if (index == viewModel.selectedIndex()) focusRequester else FocusRequester()
                SubscriptionItem(tvSubscription, viewModel.clickAction, ItemStyle.Tv.Default, isSelected, requester)
            }
        }
        Spacer(modifier = sectionSpacerModifier())
        LogoutButton(
            text = stringResource(id = R.string.SettingsLogoutActionTitle),
            textSize = dimensionResource(R.attr.textSizeP2),
        ) { viewModel.logout() }

        Text(
            text = viewModel.versionName,
            modifier = Modifier.padding(top = 20.dp),
            style = TextStyle(
                color = colorResource(R.attr.foregroundPrimary),
                fontSize = dimensionResource(R.attr.textSizeP3),
                fontFamily = fontResource(R.attr.fontRegular),
                textAlign = TextAlign.Center
            ),
        )
    }
    // Keyed on Unit, so focus is requested once when the view enters composition and not again on
    // recomposition. Because it runs as an effect, it happens after the items have attached their
    // requesters.
    LaunchedEffect(key1 = Unit, block = {
        focusRequester.requestFocus()
    })
}
