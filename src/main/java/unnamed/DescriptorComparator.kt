/*
 * Orders values by comparing g(...).b() for each. Both are cast to ClassDescriptor2, so any other
 * type throws ClassCastException.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.g

internal class DescriptorComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return compareValues(g(first as ClassDescriptor2).b(), g(second as ClassDescriptor2).b())
    }
}
