/*
 * Abstract type that forwards builtIns, declarationDescriptor, supertypes, isError and memberScope
 * to a wrapped delegate; three of these are final. Both refine and refineAsType go through
 * refineType. refineType refines the delegate with the given refiner and rewraps the result
 * through createRefined, so subclasses only define how to wrap a new delegate.
 */
package unnamed

abstract class DelegatingSimpleType : AnnotatedType() {
    abstract val delegate: AnnotatedType

    override val builtIns: TypeAttributeSet
        get() = delegate.builtIns
    final override val declarationDescriptor: TypeConstructorRef?
        get() = delegate.declarationDescriptor
    final override val supertypes: List<TypeProjection>
        get() = delegate.supertypes
    override val isError: Boolean
        get() = delegate.isError
    final override val memberScope: TypeMemberScope
        get() = delegate.memberScope

    abstract fun createRefined(delegate: AnnotatedType): DelegatingSimpleType

    override fun refine(kotlinTypeRefiner: kotlin.reflect.jvm.internal.impl.types.checker.c): AnnotatedType =
        refineType(kotlinTypeRefiner)

    override fun refineAsType(kotlinTypeRefiner: kotlin.reflect.jvm.internal.impl.types.checker.c): AnnotatedType =
        refineType(kotlinTypeRefiner)

    /**
     * The refiner's result is cast to AnnotatedType, so a result of any other type throws
     * ClassCastException here.
     */
    open fun refineType(kotlinTypeRefiner: kotlin.reflect.jvm.internal.impl.types.checker.c): AnnotatedType =
        createRefined(kotlinTypeRefiner.i(delegate) as AnnotatedType)
}
