/*
 * One Function1 implementation whose behavior is chosen by the kind code fixed at construction.
 * Each branch casts the stored target and the argument to the types it expects, so a mismatched
 * kind and target throws ClassCastException. The branches dispose a handle, filter declarations of
 * mapped classes, build placeholder descriptors for unresolved classes, detect foreign type
 * parameters, and create lazy Java type parameter descriptors. Others look up methods by name,
 * gather member annotations, fetch primitive array types, resolve protobuf types, and bump a
 * counter for any other code.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.descriptors.JavaMethodDescriptor
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Type
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.TypeDeserializer
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager

class DispatchingFunction(
    val kind: Int, val target: Any
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        // Codes 0 to 8 have their own branches; every other code, including negative ones, falls
        // through to the counter branch, which returns the result of getAndIncrement.
        return when (kind) {
            0 -> {
                (target as CancelHandler).dispose()
                // Returns Unit instead of whatever dispose returns, as the Function1 contract
                // expects.
                Unit
            }
            1 -> {
                val customizer = target as JvmBuiltInsCustomizer
                val it = p1 as CallableMemberDescriptor
                // Only DECLARATION members can match; the result is true when the fully qualified
                // name of the containing class is a key in b_3.mappedClasses.
                if (it.kind == CallableMemberDescriptor.Kind.DECLARATION) {
                    // The cast assumes the container of a declaration is a class, so a member with
                    // any other container throws here.
                    val classDescriptor = it.containingDeclaration as ClassDescriptor
                    customizer.b_3.mappedClasses.containsKey(DescriptorNames.fqNameOf(classDescriptor))
                } else {
                    false
                }
            }
            2 -> {
                val state = target as MissingClassResolver
                val typeId = p1 as MissingClassResolver.ClassRequest
                val className = typeId.classId
                // A local class has no package or outer class to hold a placeholder, so it is
                // rejected with an exception.
                if (className.isLocal) {
                    throw UnsupportedOperationException("Unresolved local class: $className")
                }
                val outerClassId = className.outerClassId
                val typeArguments = typeId.typeParametersCount

                // Nested classes live in their outer class, top-level ones in their package
                val container = outerClassId?.let {
                    state.findClass(it, kotlin.collections.d.j0(typeArguments))
                } ?: ((state.packageFragments as LockBasedStorageManager.k).invoke(className.packageFqName) as ClassOrPackageFragment)

                // isInner is true when the relative name has a non-root parent: for A.B the parent
                // is A, so it is true, and for A the parent is the root, so it is false.
                val isInner = !className.relativeClassName.parent().isRoot
                val name: Name = className.shortClassName
                // When q0 yields null, the placeholder is given zero type parameters.
                val typeParameterCount = kotlin.collections.d.q0(typeArguments) ?: 0

                MissingClassResolver.MockClassDescriptor(
                    state.storageManager, container, name, isInner, typeParameterCount
                )
            }
            3 -> {
                val unboundParametersOf = target as TypeAliasDescriptorBase
                val isTypeVariable = p1 as UnwrappedType
                // Error types never count as type variables, so the branch returns false for them.
                if (!TypeChecks.isError(isTypeVariable)) {
                    val cur = isTypeVariable.typeConstructor.declarationDescriptor
                    // True only for a type parameter that belongs to a declaration other than the
                    // target alias.
                    cur is TypeParameterDescriptor && cur.containingDeclaration != unboundParametersOf
                } else {
                    false
                }
            }


            4 -> {
                val i = target as JavaTypeParameterResolver
                val it = p1 as JavaTypeParameter
                val key = i.typeParameters[it]
                // A parameter missing from the typeParameters map yields null instead of a
                // descriptor.
                if (key != null) {
                    val context = i.context
                    // Each call builds a new child context, so this branch caches nothing between
                    // calls.
                    val childContext = LazyResolveContext(
                        context.components as JavaResolverComponents,
                        i,
                        context.defaultQualifiers as DefaultQualifiersProvider
                    )
                    val owner = i.containingDeclaration
                    // The index is the map value plus typeParametersIndexOffset; with an offset of
                    // 2 and a map value of 1, the descriptor gets index 3.
                    LazyJavaTypeParameterDescriptor(
                        CoroutineProbes.withAnnotations(childContext, owner.annotations),
                        it,
                        i.typeParametersIndexOffset + key,
                        owner
                    )
                } else {
                    null
                }
            }
            5 -> {
                val c: kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.b = target as kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.b
                val name = p1 as Name
                val mainScope = c.c_3
                // Without c_3, descriptors are built from the name lookup on e_3, only those
                // accepted by c.r are kept, and the list goes through c.j before being returned;
                // otherwise the lookup is delegated to c_3's f.
                if (mainScope == null) {
                    val list = ArrayList<JavaMethodDescriptor>()

                    for (javaMethod in c.e_3.invoke().c(name)) {
                        val descriptor = c.t(javaMethod)
                        if (c.r(descriptor)) {
                            list.add(descriptor)
                        }
                    }

                    c.j(list, name)

                    list
                } else {
                    (mainScope.f as LockBasedStorageManager.k).invoke(name) as Collection<*>
                }

            }

            6 -> {
                val i = target as kotlin.reflect.jvm.internal.impl.load.kotlin.b
                val kotlinClass = p1 as kotlin.reflect.jvm.internal.impl.load.kotlin.i
                val memberAnnotations = HashMap<Any?, Any?>()
                val propertyAccessorsWithConstants = HashMap<Any?, Any?>()
                // propertiesWithConstants starts empty and is only passed to e, while the other
                // two maps are handed to the visitor before the class is walked.
                val propertiesWithConstants = HashMap<Any?, Any?>()

                val visitor = kotlin.reflect.jvm.internal.impl.load.kotlin.a(
                    i,
                    memberAnnotations,
                    kotlinClass,
                    propertyAccessorsWithConstants
                )

                // The walk has to run before e is constructed, so that e receives the maps after
                // the visitor has had them.
                kotlinClass.b(visitor)

                kotlin.reflect.jvm.internal.impl.load.kotlin.e(
                    memberAnnotations,
                    propertyAccessorsWithConstants,
                    propertiesWithConstants
                )

            }

            7 -> {
                val it = p1 as ModuleDescriptor
                // Here the target is the primitive type and the argument is the module whose
                // built-ins supply the matching array type.
                it.builtIns.getPrimitiveArrayKotlinType(target as PrimitiveType)
            }

            // The argument is the protobuf type, and the deserializer's a_4.d is passed as the
            // second input to the resolver.
            8 ->
                ProtoTypeUtils.resolveType(p1 as Type, (target as TypeDeserializer).a_4.d)
            else -> {(target as ConfigHolder).counter.getAndIncrement()
            }
        }
    }
}
