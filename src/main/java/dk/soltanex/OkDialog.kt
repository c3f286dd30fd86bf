/*
 * Draws a full-screen modal: a dimmed backdrop, a centered rounded card holding the dialog's
 * message, and a single OK button that takes focus when the dialog first appears. The button's
 * click runs the dialog's action, and nothing here hides the dialog by itself.
 */
package dk.soltanex

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import dk.soltanex.epg.api.torletro.R
import unnamed.ContextColors
import unnamed.MiscUtils
import unnamed.ButtonMedium
import unnamed.OkDialogData

@Composable
fun OkDialog(dialog: OkDialogData) {
    // Remembered so the same requester survives recomposition; it links the OK button to the focus
    // request below.
    val firstFocusRequester = remember { FocusRequester() }
    val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE

    // The outer column fills the screen and paints the translucent backdrop color, read as a long
    // and converted to ULong for Compose's Color.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(
                Color(ContextColors.getColorAsLong(
                    LocalContext.current,
                    R.color.alpha_negative_80
                ).toULong())
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // takeIf gives 0.6 only in landscape and null otherwise, so the elvis falls back to 0.8;
        // the clip rounds corners to 16% of the shorter side.
        Box(
            modifier = Modifier.fillMaxWidth(0.6f.takeIf { isLandscape } ?: 0.8f).clip(
                RoundedCornerShape(percent = 16)
            )
        ) {

            // The card's primary background is painted inside the clipped box, so it keeps the
            // rounded corners.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        MiscUtils.colorResource(
                            R.attr.backgroundPrimary)
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // The message gets wide side padding and a smaller bottom gap before the button;
                // its size, font and color come from theme attributes.
                Text(
                    modifier = Modifier.fillMaxWidth().padding(
                        start = 40.dp,
                        top = 40.dp,
                        end = 40.dp,
                        bottom = 32.dp
                    ),
                    text = dialog.text,
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        fontSize = MiscUtils.dimensionResource(R.attr.textSizeP1),
                        fontFamily = MiscUtils.fontResource(R.attr.fontRegular),
                        color = MiscUtils.colorResource(R.attr.foregroundPrimary),
                        textAlign = TextAlign.Start
                    )
                )

                val okText = stringResource(R.string.GlobalActionOk)
                // The shared requester is what the focus effect below targets.
                ButtonMedium(
                    text = okText,
                    requester = firstFocusRequester,
                    onClick = dialog.action
                )

            }

            // Give the OK button focus once the dialog is shown
            LaunchedEffect(Unit) {
                // Keyed on Unit, this runs once when the dialog enters composition, not on each
                // recomposition.
                firstFocusRequester.requestFocus()
            }
        }
    }
}
