/*
 * Carries a class descriptor and an optional context type for a receiver type handed to the
 * superclass constructor.
 */
package unnamed

class ClassReceiverContext(
    val classDescriptor: ClassDescriptor2,
    receiverType: KotlinType2,
    private val contextType: at2?
) : a1(receiverType, null), ContextAware {
    override fun getContextType(): at2? {
        return contextType
    }

    override fun toString(): String {
        return "$type: Ctx { $classDescriptor }"
    }
}
