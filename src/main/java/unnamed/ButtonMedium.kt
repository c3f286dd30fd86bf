/*
 * Composable text button: the given focus requester is added to its modifier, and the label's size
 * and font come from theme attributes.
 */
package unnamed

import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.TextStyle
import dk.soltanex.epg.api.torletro.R

/** The medium-size text button; requester lets the screen give it focus. */
@Composable
fun ButtonMedium(
    modifier: Modifier = Modifier,
    text: String,
    requester: FocusRequester = FocusRequester(),
    onClick: () -> Unit,
) {
    // Passing its own requester is how a screen can request focus for this button.
    Button(onClick = onClick, modifier = modifier.focusRequester(requester)) {
        // The label uses the P2 text size attribute and the medium font attribute rather than
        // fixed values.
        Text(
            text = text,
            style = TextStyle(
                fontSize = textUnitAttributeResource(R.attr.textSizeP2),
                fontFamily = fontFamilyAttributeResource(R.attr.fontMedium),
            ),
        )
    }
}
