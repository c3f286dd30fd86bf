package unnamed

import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.platform.ViewConfiguration

internal interface PointerInputScope : DensityScope {
    /** Data about the current [PointerEvent] */
    public val currentEvent: PointerEvent

    /** The current [ViewConfiguration] */
    public val viewConfiguration: ViewConfiguration

    /** Defaults to [SizeConstants.DEFAULT]. */
    public val timeoutMillis: Long
        get() = SizeConstants.DEFAULT

    public suspend fun awaitPointerEvent(pass: PointerEventPass): PointerEvent

    /** The default implementation runs [block] without applying the timeout. */
    public suspend fun <T> runWithinEventTimeout(
        timeoutMillis: Long,
        block: suspend PointerInputScope.() -> T
    ): T? = block()

    /** The default implementation runs [block] without applying the timeout. */
    public suspend fun <T> runWithinEventWithTimeout(
        timeoutMillis: Long,
        block: suspend PointerInputScope.() -> T
    ): T = block()

    public val pointerId: Long
}
