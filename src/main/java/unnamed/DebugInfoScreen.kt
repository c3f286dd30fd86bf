/*
 * Builds a scrollable debug panel that reads and writes DebugSettings. It shows a radio group for
 * the main endpoint environment, one radio group per second tier key, a checkbox for player debug
 * info, the device id and a close button. Each selection writes to DebugSettings and then updates
 * Compose state so the panel redraws. The main environment and the checkbox keep a remembered copy
 * of their setting. Second tier choices are read back from DebugSettings on each recomposition,
 * which is forced by flipping secondTierChanged.
 */
package unnamed

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import dk.soltanex.epg.api.torletro.R
import dk.torletro.buildproperties.EndPointEnv
import java.util.Locale

@Composable
fun DebugInfoScreen(debugSettings: DebugSettings, deviceId: String) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(start = 32.dp, top = 32.dp, end = 24.dp, bottom = 32.dp),
    ) {
        // Radio buttons follow the enum's declaration order, and the same array feeds both the
        // main and second tier groups.
        val envs = EndPointEnv.entries.toTypedArray()
        // Flipped on every second tier choice so the second tier options are redrawn
        var secondTierChanged by remember { mutableStateOf(false) }
        // The initial value comes from settings only on first composition. Later changes reach
        // this state only through the onClick below, so edits made to DebugSettings elsewhere stay
        // hidden while the panel is composed.
        var endPointEnv by remember { mutableStateOf(debugSettings.getEndPointEnv()) }
        var showDebugInfo by remember { mutableStateOf(debugSettings.isPlayerDebugInfoVisible()) }
        Text(
            text = "Endpoint Environment",
            style = TextStyle(
                fontSize = textUnitAttributeResource(R.attr.textSizeH3),
                fontFamily = fontFamilyAttributeResource(R.attr.fontRegular),
                color = colorAttributeResource(R.attr.foregroundPrimary),
            ),
            modifier = Modifier.padding(bottom = 16.dp).clickable { },
        )
        for (env in envs) {
            // Each row gets its own focus flag. remember inside a loop matches slots by call
            // order, so the loop must visit the same entries in the same order on every
            // composition.
            var focused by remember { mutableStateOf(false) }
            // Row and radio button share this handler, so clicking either one both saves the
            // choice and moves the selection.
            val onClick = {
                debugSettings.setEndPointEnv(env)
                endPointEnv = env
            }
            // The row is tinted while it holds focus and is transparent otherwise.
            Row(
                modifier = Modifier
                    .background(
                        if (focused) colorAttributeResource(R.attr.alpha8) else colorAttributeResource(R.attr.transparent),
                        RoundedCornerShape(8),
                    )
                    .onFocusChanged { focused = it.isFocused }
                    .clickable(onClick = onClick),
            ) {
                RadioButton(
                    selected = env == endPointEnv,
                    onClick = onClick,
                    colors = RadioButtonDefaults.colors(
                        selectedColor = colorAttributeResource(R.attr.accentPrimary),
                        unselectedColor = colorAttributeResource(R.attr.foregroundPrimary),
                    ),
                )
                // The label is the enum name lowercased with its first letter capitalised, e.g. an
                // entry FOO_BAR shows as "Foo_bar".
                Text(
                    text = env.name.lowercase(Locale.ROOT).replaceFirstChar { it.uppercase(Locale.ROOT) },
                    style = TextStyle(
                        fontSize = textUnitAttributeResource(R.attr.textSizeP3),
                        fontFamily = fontFamilyAttributeResource(R.attr.fontRegular),
                        color = colorAttributeResource(R.attr.alpha72),
                    ),
                    modifier = Modifier.padding(start = 4.dp, end = 16.dp),
                )
            }
        }
        Column(modifier = Modifier.padding(start = 32.dp, top = 12.dp)) {
            Text(
                text = "Second Tier Endpoint Environment",
                style = TextStyle(
                    fontSize = textUnitAttributeResource(R.attr.textSizeP1),
                    fontFamily = fontFamilyAttributeResource(R.attr.fontMedium),
                    color = colorAttributeResource(R.attr.foregroundPrimary),
                ),
                modifier = Modifier.padding(bottom = 16.dp),
            )
            // Each key gets a heading followed by its own radio group of environments.
            for (key in SecondTierEndpoints.keys) {
                Text(
                    text = key,
                    style = TextStyle(
                        fontSize = textUnitAttributeResource(R.attr.textSizeP2),
                        fontFamily = fontFamilyAttributeResource(R.attr.fontMedium),
                        color = colorAttributeResource(R.attr.foregroundPrimary),
                    ),
                    modifier = Modifier.padding(top = 4.dp, bottom = 4.dp),
                )
                // STAGING is offered only for the main environment, never as a second tier choice.
                for (env in envs.filter { it != EndPointEnv.STAGING }) {
                    var focused by remember { mutableStateOf(false) }
                    // The plus operator builds a new map with this key added or replaced, and the
                    // whole map is written back. Flipping secondTierChanged then invalidates every
                    // row that read it.
                    val onClick = {
                        debugSettings.setSecondTierEnvMapping(debugSettings.getSecondTierEnvMapping() + (key to env))
                        secondTierChanged = !secondTierChanged
                    }
                    val background = if (focused) colorAttributeResource(R.attr.alpha8) else colorAttributeResource(R.attr.transparent)
                    // Read so that a change of any second tier choice recomposes this row
                    secondTierChanged
                    Row(
                        modifier = Modifier
                            .background(background, RoundedCornerShape(8))
                            .onFocusChanged { focused = it.isFocused }
                            .clickable(onClick = onClick),
                    ) {
                        // A key with no saved mapping counts as the default environment, so one
                        // option per key is selected even before any choice is stored.
                        val selected = debugSettings.getSecondTierEnvMapping()
                            .getOrDefault(key, DebugSettings.defaultEndPointEnv) == env
                        RadioButton(
                            selected = selected,
                            onClick = onClick,
                            colors = RadioButtonDefaults.colors(
                                selectedColor = colorAttributeResource(R.attr.accentPrimary),
                                unselectedColor = colorAttributeResource(R.attr.foregroundPrimary),
                            ),
                        )
                        Text(
                            text = env.name.lowercase(Locale.ROOT).replaceFirstChar { it.uppercase(Locale.ROOT) },
                            style = TextStyle(
                                fontSize = textUnitAttributeResource(R.attr.textSizeP3),
                                fontFamily = fontFamilyAttributeResource(R.attr.fontRegular),
                                color = colorAttributeResource(R.attr.alpha72),
                            ),
                            modifier = Modifier.padding(start = 4.dp, end = 16.dp),
                        )
                    }
                }
            }
        }
        Text(
            text = "Player",
            style = TextStyle(
                fontSize = textUnitAttributeResource(R.attr.textSizeH3),
                fontFamily = fontFamilyAttributeResource(R.attr.fontRegular),
                color = colorAttributeResource(R.attr.foregroundPrimary),
            ),
            modifier = Modifier.padding(top = 24.dp, bottom = 16.dp),
        )
        var focused by remember { mutableStateOf(false) }
        // Only the checkbox and its label react to clicks; the row itself just carries the focus
        // highlight.
        Row(
            modifier = Modifier
                .background(
                    if (focused) colorAttributeResource(R.attr.alpha8) else colorAttributeResource(R.attr.transparent),
                    RoundedCornerShape(8),
                )
                .onFocusChanged { focused = it.isFocused },
        ) {
            // onCheckedChange receives the new checked value, which is saved first and then
            // mirrored into showDebugInfo.
            Checkbox(
                checked = showDebugInfo,
                onCheckedChange = {
                    debugSettings.setPlayerDebugInfoVisible(it)
                    showDebugInfo = it
                },
                colors = CheckboxDefaults.colors(
                    checkedColor = colorAttributeResource(R.attr.accentPrimary),
                    uncheckedColor = colorAttributeResource(R.attr.foregroundPrimary),
                ),
            )
            Text(
                text = "Show Debug Info",
                style = TextStyle(
                    fontSize = textUnitAttributeResource(R.attr.textSizeP3),
                    fontFamily = fontFamilyAttributeResource(R.attr.fontRegular),
                    color = colorAttributeResource(R.attr.foregroundPrimary),
                ),
                modifier = Modifier.padding(start = 4.dp, end = 16.dp).clickable {
                    // The new value is taken from showDebugInfo before it flips, so settings and
                    // state get the same value. For example, false becomes true in both.
                    debugSettings.setPlayerDebugInfoVisible(!showDebugInfo)
                    showDebugInfo = !showDebugInfo
                },
            )
        }
        Text(
            text = "Full Device ID:\n$deviceId",
            style = TextStyle(
                fontSize = textUnitAttributeResource(R.attr.textSizeP3),
                fontFamily = fontFamilyAttributeResource(R.attr.fontRegular),
                color = colorAttributeResource(R.attr.foregroundPrimary),
            ),
            modifier = Modifier.padding(top = 24.dp),
        )
        // The as? cast yields null when the context is not an Activity, and in that case the close
        // button does nothing.
        val activity = LocalContext.current as? Activity
        Box(Modifier.padding(top = 24.dp)) {
            // Finishing the hosting Activity is the panel's only way to close itself.
            PrimaryActionButton(
                stringResource(R.string.GlobalActionClose),
                textUnitAttributeResource(R.attr.textSizeP2),
                fontFamilyAttributeResource(R.attr.fontMedium),
                onClick = { activity?.finish() },
            )
        }
    }
}
