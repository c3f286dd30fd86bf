/*
 * Describes a callable declaration: narrows getOriginal to CallableDescriptor, exposes suspend,
 * tailrec and inline flags and a position index, and copyWithIndex may return null.
 */
package unnamed

interface CallableDescriptor : Annotated, DescriptorBase {

    override fun getOriginal(): CallableDescriptor

    override fun getContainingDeclaration(): kotlin.reflect.jvm.internal.impl.descriptors.a

    override fun getVisibility(): KotlinType2

    val isSuspend: Boolean

    val isTailrec: Boolean

    val isInline: Boolean

    fun getIndex(): Int

    fun copyWithIndex(
        owner: kotlin.reflect.jvm.internal.impl.builtins.functions.d,
        name: Name,
        index: Int
    ): CallableDescriptor?
}
