/*
 * Builds the KClass type for a class-literal constant. The wrapped value is either a local class
 * whose type is already known, or a class id with an array dimension count. getType resolves that
 * value against a module and wraps it as the single argument of KClass. The secondary constructors
 * let callers pass a class literal, or a class id with dimensions, directly.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.findClassAcrossModuleDependencies
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind

class ClassValueProvider(value: ClassValue) : ConstantValue<ClassValue>(value) {
    constructor(value: ClassLiteralValue) : this(ClassValue.NormalClass(value))

    constructor(classId: ClassId, arrayDimensions: Int) : this(ClassLiteralValue(classId, arrayDimensions))

    override fun getType(module: ModuleDescriptor): KotlinType {
        val kClassDescriptor = module.builtIns.getBuiltInClassByFqName(StandardNames.FqNames.kClass.toSafe())
        val type = when (val classValue = value) {
            is ClassValue.LocalClass -> classValue.type
            is ClassValue.NormalClass -> {
                val (classId, arrayDimensions) = classValue.value
                // The class may not be found among this module's dependencies. In that case an
                // error type naming the id and the dimension count is used in place of a real
                // type.
                val descriptor = module.findClassAcrossModuleDependencies(classId)
                if (descriptor == null) {
                    ErrorUtils.createErrorType(
                            ErrorTypeKind.UNRESOLVED_KCLASS_CONSTANT_VALUE,
                            classId.toString(), arrayDimensions.toString()
                    )
                } else {
                    // Type arguments become star projections, then the type is wrapped in one
                    // Array per dimension. For example, Foo<T> with arrayDimensions 2 gives
                    // Array<Array<Foo<*>>>, and 0 leaves Foo<*>.
                    var type: KotlinType = DescriptorNameHelper.replaceArgumentsWithStarProjections(descriptor.defaultType)
                    for (i in 0 until arrayDimensions) {
                        type = module.builtIns.getArrayType(type, Variance.INVARIANT)
                    }
                    type
                }
            }
        }

        // The result is a non-null KClass type whose single argument is the computed type, e.g.
        // KClass<Array<Foo<*>>>.
        return KotlinTypeFactory.simpleNotNullType(
                TypeAttributes.Empty,
                kClassDescriptor,
                listOf<TypeProjection>(TypeProjectionImpl(type))
        )
    }

    sealed class ClassValue {
        data class LocalClass(val type: KotlinType) : ClassValue()
        data class NormalClass(val value: ClassLiteralValue) : ClassValue()
    }
}
