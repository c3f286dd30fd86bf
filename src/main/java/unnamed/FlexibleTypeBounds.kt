/*
 * Bounds and annotations of a flexible type.
 */
package unnamed

interface FlexibleTypeBounds : DescriptorElement {
    fun getLowerBound(): AnnotatedType
    fun getUpperBound(): AnnotatedType
    fun getBoundAnnotations(): ClassDescriptor2
}
