package unnamed

class AnimationTimeSource(
    private val animation: androidx.compose.ui.tooling.animation.c,
    private val timeMillis: () -> Long
) :
    AnimationTarget<androidx.compose.ui.tooling.animation.c, Any> {
    override fun getDurationMillis(): Long {
        // The duration can never be read here; this always fails
        animation.a!!
        // Reached only when animation.a is non-null, so both paths end in NullPointerException.
        throw NullPointerException()
    }
}
