/*
 * Wraps a Long constant; toString renders 5 as "5.toLong()".
 */
package unnamed

class LongConstant(value: Long) : WrappedValue<Long>(value) {
    override fun getType(module: ModuleDescriptor): KotlinType =
            module.getBuiltIns().getLongType()

    override fun toString() = "$value.toLong()"
}
