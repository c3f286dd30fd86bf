/*
 * Annotation descriptor whose value arguments are resolved only on first access.
 */
package unnamed

class LazyAnnotationDescriptor(
    annotation: AnnotationSource,
    c: ResolveContext
) : AnnotationDescriptorBase(c, annotation, SourceInfo.Defaults.NONE) {

    override val allValueArguments: Map<ArgumentName, ArgumentValue<*>>
             by c.getStorage().createLazyValue {
                 resolveValueArguments()
             }
}
