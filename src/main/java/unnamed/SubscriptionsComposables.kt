package unnamed

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import dk.soltanex.epg.api.torletro.R
import dk.torletro.subscriptions.data.model.TvSubscription

/** How a subscription item is drawn: the TV card or the phone row. */
sealed class ItemStyle(val horizontalPadding: Int, val verticalPadding: Int) {
    sealed class Tv(horizontalPadding: Int, verticalPadding: Int) : ItemStyle(horizontalPadding, verticalPadding) {
        object Default : Tv(24, 16)
    }

    object Phone : ItemStyle(16, 12)
}

/** The screen kinds the subscription list is laid out for; value is the item style of each. */
enum class WrapScreenWithSafeArea(val value: ItemStyle) {
    PHONE(ItemStyle.Phone),
}

/** One subscription: its label and product; a click hands its service id to [onClick]. */
@Composable
fun SubscriptionItem(
    subscription: TvSubscription,
    onClick: (String) -> Unit,
    style: ItemStyle,
    isSelected: Boolean,
    focusRequester: FocusRequester,
) {
    val border = if (isSelected) colorAttributeResource(R.attr.foregroundPrimary) else Color.Transparent
    Button(
        onClick = { onClick(subscription.serviceId) },
        modifier = Modifier.focusRequester(focusRequester).border(2.dp, border),
    ) {
        Column(modifier = Modifier.padding(horizontal = style.horizontalPadding.dp, vertical = style.verticalPadding.dp)) {
            Text(
                text = subscription.label,
                style = TextStyle(
                    fontSize = textUnitAttributeResource(R.attr.textSizeP2),
                    fontFamily = fontFamilyAttributeResource(R.attr.fontRegular),
                ),
            )
            Text(
                text = subscription.product,
                style = TextStyle(
                    fontSize = textUnitAttributeResource(R.attr.textSizeP3),
                    fontFamily = fontFamilyAttributeResource(R.attr.fontRegular),
                ),
            )
        }
    }
}

/** The log-out action as a button. */
@Composable
fun LogoutButton(text: String, textSize: TextUnit, onClick: () -> Unit) {
    Button(onClick = onClick, colors = ButtonDefaults.buttonColors()) {
        Text(text = text, style = TextStyle(fontSize = textSize))
    }
}

/** An action drawn as a text link. */
@Composable
fun TextLinkButton(fontSize: TextUnit, text: String, onClick: () -> Unit) {
    TextButton(onClick = onClick) {
        Text(text = text, style = TextStyle(fontSize = fontSize))
    }
}

/** The gap between the sections of a settings screen. */
fun sectionSpacerModifier(): Modifier = Modifier.height(32.dp)
