package dk.torletro.androidtv.rcu

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

/** The remote control unit's key events as flows. */
interface KeyFlowSource {
    /** Only the first key down of each press. */
    fun firstKeyDowns(): Flow<RcuKeyEvent>

    fun allKeyEvents(): SharedFlow<RcuKeyEvent>
}
