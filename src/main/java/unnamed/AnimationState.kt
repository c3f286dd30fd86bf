/*
 * Keeps repeat and auto-reverse flags, a current index starting at -1, and a
 * TransitionOptions.Builder whose four animation values configureAnimation fills.
 */
package unnamed

/** Holds option flags and the animation values copied from an [AnimBuilder]. */
class AnimationState {

    val animationParams: TransitionOptions.Builder = TransitionOptions.Builder()

    var currentIndex: Int = -1

    var autoReverse = false

    var repeat = false

    /**
     * Runs the block on a fresh AnimBuilder, then copies all four values, so each call overwrites
     * every earlier setting.
     */
    fun configureAnimation(animBuilder: AnimBuilder.() -> Unit) {
        val builder = AnimBuilder()
        builder.animBuilder()
        animationParams.enterAnim = builder.enterAnim
        animationParams.exitAnim = builder.exitAnim
        animationParams.popEnterAnim = builder.popEnterAnim
        animationParams.popExitAnim = builder.popExitAnim
    }

}
