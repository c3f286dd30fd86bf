/*
 * Holds a drawer's SwipeableV2State, starting at initialValue; confirmStateChange decides whether
 * each requested DrawerValue change is accepted.
 */
package unnamed

import androidx.compose.material.DrawerKt
import androidx.compose.material.DrawerValue
import androidx.compose.material.SwipeableV2State

class DrawerStateHolder(
    initialValue: DrawerValue,
    confirmStateChange: (DrawerValue) -> Boolean
) {
    val state = SwipeableV2State(
        initialValue,
        DrawerKt.c_3,
        confirmStateChange
    )
}
