/*
 * Holds one reflected Java annotation as a SourceElements, with no members of its own.
 */
package unnamed

import java.lang.annotation.Annotation

class AnnotationWrapper(private val annotation: Annotation) : SourceElements
