/*
 * An annotation descriptor for the builtin annotation name whose argument map is created lazily
 * through the context's storage and is always empty.
 */
package unnamed

class LazyAnnotationDescriptor2(
    annotation: AnnotationSource,
    c: ResolverContext
) : BaseAnnotationDescriptor(c, annotation, BuiltinNames.FQ_NAMES.annotationFqName) {

    override val allValueArguments: Map<ArgumentName, AnnotationArgumentValue<*>> by c.storage().createLazyValue {
        emptyMap<ArgumentName, AnnotationArgumentValue<*>>()
    }
}
