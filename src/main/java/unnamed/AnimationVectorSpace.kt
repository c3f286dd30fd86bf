/*
 * Interpolates states and velocities between a start and end state at a play time, and supplies a
 * duration scale.
 */
package unnamed

interface AnimationVectorSpace<T : AnimationState> {

    fun interpolate(playTimeNanos: Long, startState: T, endState: T): T

    fun interpolateVelocity(playTimeNanos: Long, startState: T, endState: T): T

    fun getDurationScale(): Float
}
