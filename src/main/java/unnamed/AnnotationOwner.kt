package unnamed

/**
 * The object that can have annotations over it.
 */
interface AnnotationOwner : AnnotationContainer {

    /**
     * List of all annotations that can be found on this owner.
     *
     * @see [findAnnotation]
     */
    fun getAnnotations(): Collection<AnnotationElement>

    /**
     * Returns an annotation with the specified fully qualified name, or null if such annotation is not found.
     *
     * @see [getAnnotations]
     */
    fun findAnnotation(fqName: Config): AnnotationElement?
}
