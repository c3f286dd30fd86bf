/*
 * An abstract base that passes its untyped value straight to AnnotationArgumentValue, for
 * subclasses to give it a type.
 */
package unnamed

abstract class WrappedValue<T>(value: Any?) : AnnotationArgumentValue<T>(value)
