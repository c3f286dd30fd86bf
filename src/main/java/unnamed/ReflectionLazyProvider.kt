/*
 * Serves as one lazily invoked provider for many reflection values: invoke switches on caseIndex,
 * casts receiver to the type that case expects and computes a value from it. Results include
 * default-argument arrays for calls, Java fields for properties, constructor lists for type
 * aliases, annotation target maps and members grouped by name. A receiver of the wrong type for
 * its case fails with ClassCastException, and any index outside 0 to 15 falls to the
 * star-projection case. Nothing is cached here, so each invoke recomputes its value.
 */
package unnamed

import kotlin.reflect.KParameter
import kotlin.reflect.jvm.internal.KClassImpl
import kotlin.reflect.jvm.internal.KDeclarationContainerImpl
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor
import kotlin.reflect.jvm.internal.impl.types.Variance

/**
 * Computes one of several lazily initialized reflection values; [caseIndex] selects which one
 * and [receiver] is the object it is computed for.
 */
public class ReflectionLazyProvider(
	@JvmField val caseIndex: Int,
	@JvmField val receiver: Any?
): mg1 {
	override fun invoke(): Any? {
		when (caseIndex) {
			0 -> {
				// Builds the argument array for a call with defaults: one slot per parameter, one
				// more when suspend, then Int masks.
				val callable = (receiver as kotlin.reflect.jvm.internal.d<*>)

				val parameters = callable.parameters
				// A suspend callable needs one extra argument slot, so three parameters on a
				// suspend function give argumentSize 4.
				val argumentSize = parameters.size + (if (callable.isSuspend) 1 else 0)
				// When f's value is true, each value parameter contributes r(it) mask bits instead
				// of one.
				val maskedParameterCount = if (callable.f.value as Boolean)
					parameters.sumOf { if (it.e() == KParameter.Kind.VALUE) callable.r(it) else 0 }
				else
					parameters.count { it.e() == KParameter.Kind.VALUE }
				// One Int mask holds 32 bits, so this rounds up: 2 value parameters give 1 slot,
				// 33 give 2.
				val slotCount = (maskedParameterCount + 31) / 32

				// Layout is arguments, then masks, then one trailing slot left null; with
				// argumentSize 4 and 1 mask the array has 6 entries.
				val masks = arrayOfNulls<Any>(argumentSize + slotCount + 1)
				for (parameter in parameters) {
					// When o() holds and the type is not an inline class type, the slot gets the
					// default primitive value for the type's class, and the d() check below is
					// skipped.
					if (parameter.o()) {
						val kotlinType = (parameter.type as kotlin.reflect.jvm.internal.p<*>).a
						if (kotlinType == null || !InlineClassTypes.isInlineClassType(kotlinType)) {
							val type = parameter.type as kotlin.reflect.jvm.internal.p<*>
							masks[parameter.index] = KClassMapper.defaultPrimitiveValue(
								type.i() ?: type.i() ?: kotlin.reflect.a.b(type, false)
							)
							continue
						}
					}
					// Other parameters get a value only when d() holds; the rest stay null.
					if (parameter.d())
						masks[parameter.index] = kotlin.reflect.jvm.internal.d.a(parameter.type)
				}
				// Every mask starts at zero.
				for (i in 0 until slotCount)
					masks[argumentSize + i] = 0
				return masks
			}
			1 -> {
				val classImpl = (receiver as KClassImpl<*>)

				// Returns the members declared directly in the class, found through the scope
				// chain a().r().p().
				return classImpl.v(
					classImpl.a().r().p(),
					KDeclarationContainerImpl.MemberBelonginess.DECLARED
				)
			}
			2 -> {
				val it = (receiver as kotlin.reflect.jvm.internal.h<*>)
				return kotlin.reflect.jvm.internal.h.a(it)
			}
			3 -> {
				val it = (receiver as kotlin.reflect.jvm.internal.j<*>)
				return KClassMapper.computeAnnotations(it.a())
			}
			4 -> {
				val propertyGetter = (receiver as kotlin.reflect.jvm.internal.n<*>)
				// Resolves the Java field behind a property; only the first kind below searches
				// for one.
				val property = kotlin.reflect.jvm.internal.s.b(propertyGetter.q())
				if (property is kotlin.reflect.jvm.internal.c.c_2) {
					val proto = property.b_3
					// No JVM field signature in the proto means no field, so null is returned
					// early.
					val signature = JvmSignatureReader.getJvmFieldSignature(proto, property.d, property.e, true)
						?: return null

					// A null descriptor is reported through JvmAbiChecks and then thrown as
					// NullPointerException.
					val descriptor = property.a ?: run {
						JvmAbiChecks.reportNull(0)
						throw NullPointerException()
					}
					val container = propertyGetter.g
					// Picks the class that should declare the field; the first matching rule
					// returns from this block.
					val enclosingClass: Class<*>? = run {
						if (descriptor.getKind() != CallableMemberDescriptor.Kind.FAKE_OVERRIDE) {
							val containingDeclaration = descriptor.getContainingDeclaration() ?: run {
								JvmAbiChecks.reportNull(1)
								throw NullPointerException()
							}
							// When lq0.l accepts the containing declaration and its parent is a
							// class or enum class, and it is not a mapped intrinsic companion, the
							// field lives in the container's enclosing class.
							if (lq0.l(containingDeclaration)) {
								val outerDeclaration = containingDeclaration.getContainingDeclaration()
								if ((lq0.n(outerDeclaration, ClassKind.CLASS) ||
										lq0.n(outerDeclaration, ClassKind.ENUM_CLASS)) &&
									!DescriptorHelpers.isMappedIntrinsicCompanionObject(
										containingDeclaration as ClassDescriptor2
									)
								)
									return@run container.getJClass().enclosingClass
							}
							// Also for such declarations, a JvmField annotation on an existing
							// backing field, or on the descriptor itself, sends the lookup to the
							// enclosing class.
							if (lq0.l(descriptor.getContainingDeclaration())) {
								val backingField = descriptor.getBackingField()
								if (backingField != null &&
									backingField.annotations.hasAnnotation(JvmAbiNames.JVM_FIELD_ANNOTATION) ||
									descriptor.annotations.hasAnnotation(JvmAbiNames.JVM_FIELD_ANNOTATION)
								)
									return@run container.getJClass().enclosingClass
							}
						}
						// Otherwise the field sits in the owning class's Java class, or in the
						// container's class for non-class owners, unless the proto marks it as
						// moved from an interface companion.
						if (!JvmSignatureReader.isMovedFromInterfaceCompanion(proto)) {
							val containingDeclaration = descriptor.getContainingDeclaration()
							if (containingDeclaration is ClassDescriptor2)
								KClassMapper.toJavaClass(containingDeclaration)
							else
								container.getJClass()
						} else {
							container.getJClass().enclosingClass
						}
					}

					// A missing field yields null rather than an exception.
					if (enclosingClass != null) {
						try {
							return enclosingClass.getDeclaredField(signature.name)
						} catch (e: NoSuchFieldException) {
						}
					}
					return null
				}
				// This kind carries its field directly in a, while the two kinds after it have
				// none.
				if (property is kotlin.reflect.jvm.internal.c.a)
					return property.a
				if (property is kotlin.reflect.jvm.internal.c.d || property is kotlin.reflect.jvm.internal.c.b)
					return null
				// Any other kind ends in NoWhenBranchMatchedException.
				throw NoWhenBranchMatchedException()
			}
			5 -> {
				val it = (receiver as kotlin.reflect.jvm.internal.p<*>)
				// i() must be non-null here, or this throws NullPointerException.
				return JavaTypeConverter.convert(it.i()!!)
			}
			6 -> {
				val typeAlias = (receiver as TypeAliasBase)
				val loadedAlias = typeAlias as LoadedTypeAlias

				// Without an underlying class there are no constructors to alias.
				val classDescriptor = loadedAlias.getClassDescriptor() ?: return emptyList<Any>()
				val constructors = ArrayList<AliasConstructor>()
				for (constructor in classDescriptor.getConstructors()) {
					val storageManager = typeAlias.storageManager
					// Built fresh for each constructor from the expanded type; null only when the
					// class descriptor is absent.
					val substitutor = if (loadedAlias.getClassDescriptor() == null) null
						else TypeSubstitutor.d(loadedAlias.getExpandedType())

					var aliasConstructor: AliasConstructor? = null
					// A constructor is skipped when the substitutor, its substituted form or its
					// substituted value parameters are null.
					if (substitutor != null) {
						val substituted = constructor.b(substitutor)
						if (substituted != null) {
							val created = AliasConstructor(
								storageManager,
								typeAlias,
								substituted,
								null,
								constructor.annotations,
								constructor.e(),
								typeAlias.getSource()
							)
							val valueParameters = constructor.g() ?: run {
								FunctionDescriptorSupport.reportNull(28)
								throw NullPointerException()
							}
							val substitutedParameters = FunctionDescriptorSupport.getSubstitutedValueParameters(
								created,
								valueParameters,
								substitutor,
								false,
								false,
								null
							)
							if (substitutedParameters != null) {
								// The return type is the lower bound of the substituted return
								// type, abbreviated with the alias's default type.
								val returnType = AbbreviatedTypes.withAbbreviation(
									FlexibleTypeSupport.lowerIfFlexible(substituted.returnType.unwrap()),
									loadedAlias.getDefaultType()
								)
								val extensionReceiver = constructor.Y()?.let {
									DescriptorFactories.createExtensionReceiverParameter(
										created,
										substitutor.h(it.type, Variance.INVARIANT),
										AnnotationSet.Companion.EMPTY
									)
								}
								val owner = loadedAlias.getClassDescriptor()
								// Each context receiver is substituted and labeled with the prefix
								// and its index, so the first becomes
								// "${ContextReceiverNames.PREFIX}_0"; one whose type fails
								// substitution becomes a null entry.
								val contextReceivers = if (owner != null) {
									constructor.j0()
										.mapIndexed { index, receiverParameter ->
											val type = substitutor.h(
												receiverParameter.type,
												Variance.INVARIANT
											)
											val labelName =
												(receiverParameter.value as ContextReceiverValue).getLabelName()
											if (type == null) null
											else ContextReceiverParameter(
												owner,
												ContextClassReceiver(owner, type, labelName),
												AnnotationSet.Companion.EMPTY,
												at2.p("${ContextReceiverNames.PREFIX}_$index")
											)
										}
								} else emptyList()
								// The created constructor takes the alias's own type parameters
								// and visibility and is always FINAL.
								created.initialize(
									extensionReceiver,
									null,
									contextReceivers,
									typeAlias.getDeclaredTypeParameters(),
									substitutedParameters,
									returnType,
									Modality.FINAL,
									typeAlias.visibility
								)
								aliasConstructor = created
							}
						}
					}
					if (aliasConstructor != null)
						constructors.add(aliasConstructor)
				}
				return constructors
			}
			7 -> {
				val it = (receiver as MappedTargetAnnotation)
				// An array argument maps all its elements, a single enum argument maps as a
				// one-element list, and any other argument gives no target.
				val kotlinTarget = when (val element = it.firstArgument) {
					is ArrayArgument -> TargetMapper.mapTargets(element.getElements())
					is EnumArgument -> TargetMapper.mapTargets(ListFactory.listOfElement(element))
					else -> null
				}
				val targets = if (kotlinTarget != null)
					MapFactory.of(Pair(JavaAnnotationNames.TARGET_ARGUMENT_NAME, kotlinTarget))
				else
					null
				// Without targets, the result of kotlin.collections.e.Y() is returned instead.
				return targets ?: kotlin.collections.e.Y()
			}
			8 -> {
				val it = (receiver as LazyScopeHolder)
				return it.components.e().a()
			}
			9 -> {
				val annotationDescriptors =
					(receiver as kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.a).o.H()
				return kotlin.collections.d.U0(annotationDescriptors)
			}
			10 -> {
				val h = (receiver as PackageScopeData)
				// Finder results for the fragment's b() have nulls removed before being passed to
				// g0.
				return kotlin.collections.e.g0(
					(h.context.b as ResolverComponents)
						.finder
						.a(h.fragment.b())
						.filterNotNullTo(ArrayList<Any>())
				)
			}
			11 -> {
				return (receiver as kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.b).k()
			}
			12 -> {
				val it = (receiver as StaticScopeData)
				// Yields a one-element list holding the static member only when enabled, else an
				// empty list.
				return if (it.enabled)
					ListFactory.listOfValue(DescriptorFactories.createStaticMember(it.owner))
				else
					emptyList<Any>()
			}
			13 -> {
				val classDescriptor = (receiver as DeserializedClassDescriptor)
				return kotlin.collections.d.Q0(classDescriptor.l.a.e.k(classDescriptor.w))
			}
			14 -> {
				val f = (receiver as mg1)
				// Invokes another provider and expects an Iterable result; anything else fails the
				// cast.
				return kotlin.collections.d.U0(f.invoke() as Iterable<*>)
			}
			15 -> {
				// The cast only checks the receiver's type; the descriptors come from getLazyValue
				// with a null receiver and the fourth delegated property.
				receiver as LazyMemberScope.MemberIndex

				val descriptors = DescriptorHelpers.getLazyValue(
					null,
					LazyMemberScope.MemberIndex.delegatedProperties[3]
				) as List<*>
				// Grouping by name puts overloads sharing a name in one list, keeping their
				// original order.
				return descriptors
					.groupBy { (it as kotlin.reflect.jvm.internal.impl.descriptors.g).name }
			}
			else -> {
				// Every index not handled above, including negative ones, reaches this branch.
				val arg = (receiver as StarProjectionSource)
				return PreviewUtils.createStarProjection(arg.typeParameter)
			}
		}
	}
}
