/*
 * Lets a descriptor produce a substituted result of type T, or null.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor

interface Substitutable<out T : Descriptor> {

    fun substitute(substitutor: TypeSubstitutor): T?
}
