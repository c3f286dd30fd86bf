package unnamed

/**
 * Keyboard modifier state packed into a single int.
 */
data class PointerKeyboardModifiers(val packedValue: Int)
