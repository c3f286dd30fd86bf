/*
 * Contract for building a ClassDescriptor2 from a given ModelSource.
 */
package unnamed

interface ModelFactory {

    fun create(type: ModelSource): ClassDescriptor2

}
