/*
 * Open class that adds no members beyond its superclass, for extension.
 */
package unnamed

open class EmptyBuilderSequence : kotlin.sequences.a()
