/*
 * Compose modifier node that hands rotary scroll events to two optional handlers, one for the
 * preview pass and one for the normal pass. An unset handler reports the event as not consumed.
 */
package unnamed

class KeyInputNode : androidx.compose.ui.b.c, KeyInputModifierNode {

    @JvmField
    var previewKeyHandler: ((RotaryScrollEvent) -> Boolean)? = null

    @JvmField
    var keyHandler: ((RotaryScrollEvent) -> Boolean)? = null

    // Always fails; instances are created through the Int constructor.
    constructor() : super() {
        throw NullPointerException()
    }

    constructor(marker: Int) : super()

    override fun onPreviewKey(event: RotaryScrollEvent): Boolean {
        return previewKeyHandler?.invoke(event) ?: false
    }

    override fun onKey(event: RotaryScrollEvent): Boolean {
        return keyHandler?.invoke(event) ?: false
    }
}
