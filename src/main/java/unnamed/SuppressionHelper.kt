/*
 * Looks up Throwable.addSuppressed(Throwable) by reflection, once, when AddSuppressedLookup
 * initialises. addSuppressedSafely then attaches exception to cause through that cached Method. If
 * no such public method is found, the Method stays null and the call does nothing.
 */
package unnamed

import java.lang.reflect.Method

open class SuppressionHelper {

    open fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        AddSuppressedLookup.addSuppressedMethod?.invoke(cause, *arrayOf<Any>(exception))
    }

    object AddSuppressedLookup {

        @JvmField
        val addSuppressedMethod: Method?

        init {
            val allMethods = Throwable::class.java.methods
            var suppressed: Method? = null

            for (method in allMethods) {
                if (method.name == "addSuppressed") {
                    val paramTypes = method.parameterTypes

                    // Only the overload taking exactly one Throwable qualifies, and the first
                    // match ends the scan.
                    if (paramTypes.size == 1 && paramTypes[0] == Throwable::class.java) {
                        suppressed = method
                        break
                    }
                }
            }

            addSuppressedMethod = suppressed

            for (method in allMethods) {
                if (method.name == "getSuppressed") {
                    break
                }
            }
        }
    }
}
