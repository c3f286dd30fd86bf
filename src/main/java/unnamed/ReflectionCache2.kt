/*
 * A single object holding one mutable pair of nullable reflected Methods, which starts as null.
 */
package unnamed

import java.lang.reflect.Method

object ReflectionCache2 {
    var pair: MethodPair? = null

    class MethodPair(
        val first: Method?,
        val second: Method?
    )
}
