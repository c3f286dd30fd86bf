package unnamed

import kotlin.random.Random

/**
 * Base class for [Random] implementations that expose a [java.util.Random].
 */
abstract class RandomBridge : Random() {
    /**
     * Exposes this generator as a java.util.Random.
     */
    abstract fun asJavaRandom(): java.util.Random
}
