/*
 * Dispatches a two-argument callback by arity. 0 treats the target as an
 * InternalDeveloperModeManager and reacts to tap counts. Any other value treats it as a
 * SynopsisFragment and posts a UIEvent read from a result Bundle. Every cast is unchecked, so a
 * wrong argument type throws ClassCastException.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import dk.torletro.developerMode.InternalDeveloperModeManager
import dk.torletro.developerMode.ui.DeveloperModeActivity
import dk.torletro.synopsis.SynopsisFragment
import dk.torletro.synopsis.ui.UIEvent

class ActionHandler(private val arity: Int, private val target: Any) : (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) {
        when(arity) {
            0 -> {
                val manager = target as InternalDeveloperModeManager
                val taps = first as Int
                val currentTapCount = second as Int
                val openTargetTapCount = taps - 5
                // Clamps the hint window's start at zero. With taps = 7 it is 2, so counts 2 to 6
                // show hints of 5 down to 1 clicks. With taps = 3 it clamps from -2 to 0.
                val lowTapLimit = if (openTargetTapCount < 0) 0 else openTargetTapCount
                val context = manager.context
                if (lowTapLimit <= currentTapCount && currentTapCount < taps) {
                    ToastHelper.show(
                        context,
                        "You need ${taps - currentTapCount} more clicks to open developer mode!",
                        0
                    )
                } else if (currentTapCount == taps) {
                    // Only an exact match opens the screen; counts below the window or above taps
                    // do nothing. NEW_TASK lets a non-Activity context start it.
                    context.startActivity(
                        Intent(context, DeveloperModeActivity::class.java)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }
            }
            else -> {
                val fragment = target as SynopsisFragment
                first as String
                val bundle = second as Bundle
                // A missing or null entry under this key makes the cast throw before anything is
                // posted.
                with(fragment) { (bundle.get("RESULT_KEY_MORE_ACTIONS") as UIEvent).postWhenStarted() }
            }
        }
    }
}
