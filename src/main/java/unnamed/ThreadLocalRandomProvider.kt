/*
 * Gives each thread its own java.util.Random, created the first time that thread calls
 * asJavaRandom.
 */
package unnamed

import java.util.Random

class ThreadLocalRandomProvider : RandomBridge() {
    val randomHolder = RandomThreadLocal()

    /**
     * The cast is needed because the ThreadLocal is typed as a nullable Random.
     */
    override fun asJavaRandom(): Random = randomHolder.get() as Random

    class RandomThreadLocal : ThreadLocal<Random?>() {
        override fun initialValue(): Random = Random()
    }
}
