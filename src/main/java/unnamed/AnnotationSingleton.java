/*
 * Stands in for the MarkerAnnotation annotation as one shared instance that reports
 * MarkerAnnotation as its type and counts as equal to any object implementing MarkerAnnotation.
 */
package unnamed;

import java.lang.annotation.Annotation;

public final class AnnotationSingleton implements MarkerAnnotation {
    public static final AnnotationSingleton INSTANCE = new AnnotationSingleton();

    @Override
    public final Class<? extends Annotation> annotationType() {
        return MarkerAnnotation.class;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof MarkerAnnotation;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        // Builds "@", then the interface's full name, then "()", giving
        // "@unnamed.MarkerAnnotation()".
        StringBuilder sb = new StringBuilder("@");
        sb.append(MarkerAnnotation.class.getName());
        sb.append("()");
        return sb.toString();
    }
}
