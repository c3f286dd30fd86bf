/*
 * Presents an AnnotationOwner's Java annotations as AnnotationDescriptors, converting each one
 * through a function built by the storageManager's createMemoizedFunction. Iteration yields the
 * converted annotations followed by one mapped target lookup and drops any nulls. findAnnotation
 * uses the owner's matching annotation first and falls back to the mapped lookup.
 */
package unnamed

class LazyAnnotations(
    val context: ComponentsProvider,
    val annotationOwner: AnnotationOwner,
    fromJava: Boolean
) : Annotations {

    val fromJava = fromJava
    /**
     * The cast requires context.components to be ResolverComponents; null results are skipped by
     * iterator.
     */
    val annotationCache: NullableMemoizedFunction<JavaAnnotation, AnnotationDescriptor> =
        (context.components as ResolverComponents).storageManager.createMemoizedFunction { annotation ->
            JavaAnnotationsMapping.toAnnotationDescriptor(annotation, fromJava, context)
        }

    /**
     * Looks only at annotationOwner.annotations, not at the mapped target entry that iterator
     * appends.
     */
    override val isEmpty: Boolean
        get() = annotationOwner.annotations.isEmpty()

    override fun iterator(): Iterator<AnnotationDescriptor> {
        return sequenceOf(
            annotationOwner.annotations.asSequence().map(annotationCache),
            sequenceOf(JavaAnnotationMapperName.findMappedAnnotation(StandardNames.FqNames.target, annotationOwner, context))
        )
            .flatten()
            .filterNotNull()
            .iterator()
    }

    /**
     * If the owner has the annotation but it converts to null, the mapped lookup is tried as well.
     */
    override fun findAnnotation(fqName: Config): AnnotationDescriptor? {
        val annotation = annotationOwner.findAnnotation(fqName)
        return if (annotation != null)
            annotationCache(annotation) ?: JavaAnnotationMapperName.findMappedAnnotation(fqName, annotationOwner, context)
        else
            JavaAnnotationMapperName.findMappedAnnotation(fqName, annotationOwner, context)
    }
}
