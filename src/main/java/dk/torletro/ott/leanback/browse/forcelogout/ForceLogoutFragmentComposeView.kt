/*
 * Lays out a full-screen Compose page, driven by a ForceLogoutViewModel, that shows a title, a
 * column of instruction strings, the view model's link as accent-coloured text and as a QR code, a
 * back button and a help line. A single ConstraintLayout places them: the title and the
 * instruction column share a left edge 138 dp in and stop 26 dp short of the QR column, which sits
 * 80 dp from the right edge, level with the column's top. The view model supplies the link and
 * handles the back click. The only local state is a remembered FocusRequester, which is shared by
 * the back button and the SideEffect that puts focus on it.
 */
package dk.torletro.ott.leanback.browse.forcelogout

import android.graphics.Bitmap
import android.graphics.Color

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter

import dk.soltanex.epg.api.torletro.R

import unnamed.ButtonMedium
import unnamed.ForceLogoutViewModel
import unnamed.colorAttributeResource as themeColor
import unnamed.fontFamilyAttributeResource as themeFontFamily
import unnamed.textUnitAttributeResource as themeTextSize

@Composable
fun ForceLogoutFragmentComposeView(forceLogoutViewModel: ForceLogoutViewModel) {
    // remember keeps one FocusRequester across recompositions, so the button and the SideEffect
    // below always use the same instance.
    val focusRequester = remember { FocusRequester() }
    // The link is read once per composition and used twice: as visible text in the instruction
    // column and as the payload of the QR code.
    val link = forceLogoutViewModel.link
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize(),
    ) {
        // Five references, one for each constrained child. The title and content constraints point
        // at qrCode, and the back button points at help, so these links tie the children's
        // positions together.
        val (qrCode, content, help, title, backButton) = createRefs()

        // The explicit White color takes precedence over the style's foregroundPrimary colour in
        // Material Text. This holds for every Text below that passes both.
        Text(
            text = stringResource(R.string.ForceLogoutTitle),
            color = ComposeColor.White,
            style = TextStyle(
                fontSize = themeTextSize(R.attr.textSizeH2),
                fontFamily = themeFontFamily(R.attr.fontRegular),
                color = themeColor(R.attr.foregroundPrimary),
            ),
            modifier = Modifier.constrainAs(title) {
                top.linkTo(parent.top, margin = 30.dp)
                start.linkTo(parent.start, margin = 138.dp)
                end.linkTo(qrCode.start, margin = 26.dp)
                // fillToConstraints makes the title exactly as wide as the gap between 138 dp from
                // the parent's start and 26 dp before the QR column. Long titles therefore wrap
                // rather than run under the code.
                width = Dimension.fillToConstraints
            },
        )

        // This column shares the title's start edge and is bounded on the right by the QR column.
        // Its top is 52 dp below the title.
        Column(
            modifier = Modifier.constrainAs(content) {
                top.linkTo(title.bottom, margin = 52.dp)
                start.linkTo(title.start)
                end.linkTo(qrCode.start, margin = 26.dp)
                width = Dimension.fillToConstraints
            },
        ) {
            // The inner column is a fixed 500 dp wide. The outer constrained width therefore only
            // bounds where it may sit.
            Column(
                modifier = Modifier.width(500.dp),
            ) {
                Text(
                    text = stringResource(R.string.ForceLogoutSubtitle),
                    style = TextStyle(
                        fontSize = themeTextSize(R.attr.textSizeP2),
                        fontFamily = themeFontFamily(R.attr.fontRegular),
                        color = themeColor(R.attr.foregroundPrimary),
                    ),
                    modifier = Modifier.padding(bottom = 20.dp),
                    color = ComposeColor.White,
                )

                Text(
                    text = stringResource(R.string.ForceLogoutQrInstructionScan),
                    style = TextStyle(
                        fontSize = themeTextSize(R.attr.textSizeP2),
                        fontFamily = themeFontFamily(R.attr.fontRegular),
                        color = themeColor(R.attr.foregroundPrimary),
                    ),
                    modifier = Modifier.padding(bottom = 20.dp),
                    color = ComposeColor.White,
                )

                Text(
                    text = stringResource(R.string.ForceLogoutOrTitle),
                    style = TextStyle(
                        fontSize = themeTextSize(R.attr.textSizeP2),
                        fontFamily = themeFontFamily(R.attr.fontRegular),
                        color = themeColor(R.attr.foregroundPrimary),
                    ),
                    modifier = Modifier.padding(bottom = 20.dp),
                    color = ComposeColor.White,
                )

                Text(
                    text = stringResource(R.string.ForceLogoutWithPcSubtitle),
                    style = TextStyle(
                        fontSize = themeTextSize(R.attr.textSizeP2),
                        fontFamily = themeFontFamily(R.attr.fontRegular),
                        color = themeColor(R.attr.foregroundPrimary),
                    ),
                    modifier = Modifier.padding(bottom = 4.dp),
                    color = ComposeColor.White,
                )

                // A null link is shown as empty text. With no color argument, the style's
                // accentPrimary applies, so the link stands out from the white instructions.
                Text(
                    text = link ?: "",
                    style = TextStyle(
                        fontSize = themeTextSize(R.attr.textSizeP2),
                        fontFamily = themeFontFamily(R.attr.fontRegular),
                        color = themeColor(R.attr.accentPrimary),
                    ),
                    modifier = Modifier.padding(bottom = 20.dp),
                )

                Text(
                    text = stringResource(R.string.ForceLogoutDescription),
                    style = TextStyle(
                        fontSize = themeTextSize(R.attr.textSizeP2),
                        fontFamily = themeFontFamily(R.attr.fontRegular),
                        color = themeColor(R.attr.foregroundPrimary),
                    ),
                    modifier = Modifier.padding(bottom = 51.dp),
                    color = ComposeColor.White,
                )
            }
        }

        // Sits at the content's start edge and aligns its bottom with the help row's bottom. This
        // puts it 40 dp above the screen's bottom edge, on the same line as the help text.
        ButtonMedium(
            modifier = Modifier
                .wrapContentSize()
                .height(32.dp)
                .constrainAs(backButton) {
                    start.linkTo(content.start)
                    bottom.linkTo(help.bottom)
                },
            text = stringResource(R.string.GlobalActionBack),
            requester = focusRequester,
            onClick = { forceLogoutViewModel.onBack() },
        )

        // SideEffect runs after each successful composition is applied. Focus is therefore
        // requested again on every recomposition, not just the first.
        SideEffect {
            focusRequester.requestFocus()
        }

        Column(
            modifier = Modifier.constrainAs(qrCode) {
                top.linkTo(content.top)
                // Only the top and end are constrained, so the QR column keeps its own 220 dp size
                // and lines up with the top of the instruction column.
                end.linkTo(parent.end, margin = 80.dp)
            },
        ) {
            val qrSize = 220.dp
            // qrSize.value gives the plain number 220. The bitmap is therefore 220 × 220 pixels,
            // then drawn into a 220 dp box, so it is scaled by the screen density; at density 2 it
            // fills 440 pixels.
            val qrH = qrSize.value.toInt()
            val url = link!!
            // Render the link as a black-on-white QR code bitmap
            val hints = hashMapOf<EncodeHintType, Any?>(EncodeHintType.MARGIN to 1)
            val bitMatrix =
                MultiFormatWriter().encode(
                    url,
                    BarcodeFormat.QR_CODE, qrH, qrH, hints
                )
            // RGB_565 has no alpha channel, which is enough for pure black and white pixels. Each
            // of the 48,400 cells is copied with setPixel, where true in the matrix means black.
            // Nothing is remembered, so the matrix and bitmap are rebuilt on each recomposition of
            // this column.
            val bitmap =
                Bitmap.createBitmap(qrH, qrH, Bitmap.Config.RGB_565).also {
                    for (x in 0 until qrH) {
                        for (y in 0 until qrH) {
                            it.setPixel(
                                x,
                                y,
                                if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE
                            )
                        }
                    }
                }

            // RoundedCornerShape with an Int is a percentage, giving corners of about 17.6 dp on
            // the 220 dp image. The code is decorative, so it has no content description.
            Image(
                painter = BitmapPainter(bitmap.asImageBitmap()),
                contentDescription = null,
                modifier = Modifier
                    .size(qrSize)
                    .background(ComposeColor.White)
                    .clip(RoundedCornerShape(8)),
            )
        }

        Row(
            modifier = Modifier
                .constrainAs(help) {
                    // Centred on the whole screen width rather than on the content column.
                    centerHorizontallyTo(parent)
                    bottom.linkTo(parent.bottom, margin = 40.dp)
                },
        ) {
            // The explicit foregroundSecondary colour overrides the style's foregroundPrimary.
            // This leading label is therefore dimmer than the white help URL that follows it.
            Text(
                modifier = Modifier
                    .padding(end = 4.dp),
                text = stringResource(R.string.LoginNeedHelpTitle),
                color = themeColor(R.attr.foregroundSecondary),
                style = TextStyle(
                    fontSize = themeTextSize(R.attr.textSizeP2),
                    fontFamily = themeFontFamily(R.attr.fontRegular),
                    color = themeColor(R.attr.foregroundPrimary),
                )
            )

            Text(
                text = stringResource(R.string.ForceLogoutHelpUrl),
                color = ComposeColor.White,
                style = TextStyle(
                    fontSize = themeTextSize(R.attr.textSizeP2),
                    fontFamily = themeFontFamily(R.attr.fontRegular),
                    color = themeColor(R.attr.foregroundPrimary),
                )
            )
        }
    }
}
