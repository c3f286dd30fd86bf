/*
 * Supplier bound to a KClassImpl data holder, with mode choosing what it returns. The subclass
 * branch maps each sealed subclass descriptor to its Java class and wraps that class in a
 * KClassImpl.
 */
package unnamed

import kotlin.reflect.jvm.internal.KClassImpl

class KClassSupplier(
    @JvmField
    val receiver: KClassImpl<*>.a,
    @JvmField
    val mode: Int
): Function0<Any?> {
    // Mode 0 yields the descriptor's data, any other mode the sealed subclasses as KClasses
    override fun invoke(): Any? {
        when (mode) {
            0 -> return dataOf(receiver.a())
            else -> {
                // The list keeps the order of sealedSubclasses.
                val destination = ArrayList<KClassImpl<*>>()
                for (subclass in receiver.a().sealedSubclasses) {
                    // Each subclass must be a ClassDescriptor2 for this cast to hold. Subclasses
                    // with no Java class are skipped, so the result can be shorter than
                    // sealedSubclasses.
                    val jClass: Class<*>? = toJavaClass(subclass as ClassDescriptor2)
                    val element = if (jClass != null) KClassImpl(jClass) else null
                    if (element != null) destination.add(element)
                }
                return destination
            }
        }
    }
}
