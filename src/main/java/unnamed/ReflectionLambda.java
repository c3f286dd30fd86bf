/*
 * Bundles eleven separate deferred computations from Kotlin reflection and descriptor loading
 * behind one no-argument invoke. kind picks the body, and first and second carry the two values it
 * captured. Every branch first casts those values to its own types and passes them to
 * KotlinChecks, so a mismatched kind and argument pair fails at the cast before any work is done.
 * Results include lists of type parameters, type projections, refined supertypes and Java
 * constructor descriptors, as well as a scope, a package fragment, a name set and an annotation's
 * text form.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.LazyThreadSafetyMode;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.reflect.KVariance;
import kotlin.reflect.jvm.internal.KClassImpl;
import kotlin.reflect.jvm.internal.KDeclarationContainerImpl;
import kotlin.reflect.jvm.internal.KPackageImpl;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$EnumEntry;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor;
import kotlin.reflect.jvm.internal.impl.types.TypeUsage;
import kotlin.reflect.jvm.internal.impl.types.Variance;

/* Several lambda bodies share this class; kind selects which one runs. */
public final class ReflectionLambda implements NoArgFunction {
    /**
     * Selects the branch of invoke: 0 through 9 each have a body, and any other value, negative
     * ones included, falls to the default branch that refines supertypes.
     */
    public final int kind;
    /**
     * First captured value; its runtime type must match what the chosen branch casts it to, such
     * as KClassImpl.a for kind 0 or Class for kind 3.
     */
    public final Object first;
    /**
     * Second captured value, cast per branch the same way as first.
     */
    public final Object second;

    public ReflectionLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Runs the body chosen by kind and returns its result; nothing is cached, so each call repeats
     * the work.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Kind 0: one q entry per declared type parameter of the descriptor from
            // classData.a(), each also given kClassImpl, kept in declaration order.
            case 0: {
                KClassImpl.a classData = (KClassImpl.a) this.first;
                KClassImpl kClassImpl = (KClassImpl) this.second;
                KotlinChecks.checkParameter("this$0", classData);
                KotlinChecks.checkParameter("this$1", kClassImpl);
                Iterable typeParameters = classData.a().getDeclaredTypeParameters();
                KotlinChecks.checkExpression("getDeclaredTypeParameters(...)", typeParameters);
                // Capacity comes from sizeOrDefault with 10 passed as the fallback; it affects
                // only allocation, not the contents.
                ArrayList parameters = new ArrayList(CollectionUtils.sizeOrDefault(typeParameters, 10));
                for (TypeParamDescriptor typeParameter : (Iterable<TypeParamDescriptor>) typeParameters) {
                    Object companion = kotlin.reflect.jvm.internal.q.d;
                    KotlinChecks.checkValue(typeParameter);
                    parameters.add(new kotlin.reflect.jvm.internal.q(kClassImpl, typeParameter));
                }
                return parameters;
            }
            // Kind 1: asks the package container for the members of the scope that packageData.d
            // produces, keeping only those with DECLARED belonginess.
            case 1: {
                KDeclarationContainerImpl container = (KPackageImpl) this.first;
                KPackageImpl.a packageData = (KPackageImpl.a) this.second;
                PropertyRef<Object>[] properties = KPackageImpl.a.g;
                KotlinChecks.checkParameter("this$0", container);
                KotlinChecks.checkParameter("this$1", packageData);
                PropertyRef<Object> property = KPackageImpl.a.g[1];
                Object invoke = packageData.d.invoke();
                KotlinChecks.checkExpression("getValue(...)", invoke);
                return container.v((DeclarationScope) invoke, KDeclarationContainerImpl.MemberBelonginess.DECLARED);
            }
            // Kind 2: turns a type's arguments into KProjection values in order.
            case 2: {
                kotlin.reflect.jvm.internal.p kTypeImpl = (kotlin.reflect.jvm.internal.p) this.first;
                // computeJavaType gets no parameter check like the other captured values, because
                // null is allowed and decides below whether arguments get Java type providers.
                NoArgFunction computeJavaType = (NoArgFunction) this.second;
                PropertyRef<Object>[] properties = kotlin.reflect.jvm.internal.p.e;
                KotlinChecks.checkParameter("this$0", kTypeImpl);
                List<ProjectedType> list = kTypeImpl.a.getArguments();
                // An empty argument list returns the shared EmptyList.a at once, before the
                // LazyValue below is made.
                if (list.isEmpty()) {
                    return EmptyList.a;
                }
                // One LazyValue with PUBLICATION mode and a kind-5 ReflectionLazyProvider is built
                // per call and handed to every ArgumentTypeProvider, so all arguments of this type
                // share it.
                LazyValue parameterizedType = kotlin.a.b(LazyThreadSafetyMode.PUBLICATION, new ReflectionLazyProvider(5, kTypeImpl));
                ArrayList arguments = new ArrayList(CollectionUtils.sizeOrDefault(list, 10));
                int index = 0;
                for (ProjectedType argument : list) {
                    int next = index + 1;
                    // index counts up from 0, so a negative value can only come from int overflow;
                    // that case is passed to throwIndexOverflow before any projection is built.
                    if (index < 0) {
                        MiscUtils.throwIndexOverflow();
                        throw null;
                    }
                    KProjection projection;
                    // Star projections carry no type and map straight to KProjection.STAR,
                    // skipping the KType wrapper.
                    if (argument.isStarProjection()) {
                        projection = KProjection.STAR;
                    } else {
                        KotlinType2 argumentType = argument.getType();
                        KotlinChecks.checkExpression("getType(...)", argumentType);
                        // Without computeJavaType the wrapper gets no provider; otherwise the
                        // provider records this argument's position, e.g. 1 for the second
                        // argument of Map<K, V>.
                        ArgumentTypeProvider provider = computeJavaType == null ? null : new ArgumentTypeProvider(kTypeImpl, index, parameterizedType);
                        kotlin.reflect.jvm.internal.p argumentKType = new kotlin.reflect.jvm.internal.p(argumentType, provider);
                        Variance variance = argument.getProjectionKind();
                        // Variance maps one to one: INVARIANT to KVariance.INVARIANT, IN_VARIANCE
                        // to IN and OUT_VARIANCE to OUT. For example, arguments out String and *
                        // yield OUT with a wrapped String type, then STAR.
                        switch (variance) {
                            case INVARIANT: {
                                KProjection star = KProjection.STAR;
                                projection = new KProjection(KVariance.INVARIANT, argumentKType);
                                break;
                            }
                            case IN_VARIANCE: {
                                Object star = KProjection.STAR;
                                projection = new KProjection(KVariance.IN, argumentKType);
                                break;
                            }
                            case OUT_VARIANCE: {
                                Object star = KProjection.STAR;
                                projection = new KProjection(KVariance.OUT, argumentKType);
                                break;
                            }
                            default:
                                // Any other Variance constant ends the call with
                                // NoWhenBranchMatchedException instead of leaving the projection
                                // unset.
                                throw new NoWhenBranchMatchedException();
                        }
                    }
                    arguments.add(projection);
                    index = next;
                }
                return arguments;
            }
            // Kind 3: builds an annotation's text as '@' plus the canonical class name, after
            // which the map's entries go to t0 together with sb, the ", " separator, "(" and ")",
            // and EntryFormatter.INSTANCE.
            case 3: {
                Class cls = (Class) this.first;
                Map map = (Map) this.second;
                KotlinChecks.checkParameter("$annotationClass", cls);
                KotlinChecks.checkParameter("$values", map);
                StringBuilder sb = new StringBuilder();
                sb.append('@');
                // getCanonicalName gives the dotted source-style name, so a nested class shows as
                // Outer.Inner rather than Outer$Inner; for local or anonymous classes it is null,
                // and StringBuilder appends "null".
                sb.append(cls.getCanonicalName());
                kotlin.collections.d.t0(map.entrySet(), sb, ", ", "(", ")", EntryFormatter.INSTANCE, 48);
                String text = sb.toString();
                KotlinChecks.checkExpression("toString(...)", text);
                return text;
            }
            // Kind 4: builds a new abstract interface declaration with a.g, whose only listed
            // supertype is the module's Any type, and returns a fresh one on every call.
            case 4: {
                kotlin.reflect.jvm.internal.impl.builtins.jvm.a factory = (kotlin.reflect.jvm.internal.impl.builtins.jvm.a) this.first;
                StorageFactory storageManager = (StorageFactory) this.second;
                kotlin.reflect.jvm.internal.impl.builtins.jvm.a.a_2 companion = kotlin.reflect.jvm.internal.impl.builtins.jvm.a.d;
                KotlinChecks.checkParameter("this$0", factory);
                KotlinChecks.checkParameter("$storageManager", storageManager);
                OneArgFunction<ModuleDecl, DeclarationNode> computeContainingDeclaration = factory.b;
                ModuleDecl module = factory.a_4;
                // The containing declaration comes from applying factory.b to this module.
                DeclarationNode containingDeclaration = computeContainingDeclaration.invoke(module);
                ClassDeclImpl cloneable = new ClassDeclImpl(containingDeclaration, kotlin.reflect.jvm.internal.impl.builtins.jvm.a.g, Modality.ABSTRACT, ClassKind.INTERFACE, MiscUtils.listOf(module.getBuiltIns().getAnyType()), storageManager);
                // initialize runs after construction because the CloneMethodDescriptor passed to
                // it is built from the new declaration itself, which must already exist; the other
                // arguments are an empty set and null.
                cloneable.initialize(new CloneMethodDescriptor(storageManager, cloneable), EmptySet.a, null);
                return cloneable;
            }
            // Kind 5: calls scopeFactory with the captured type refiner; the cast to
            // DeclarationScope throws if the factory returns anything else.
            case 5: {
                ClassScopes scopes = (ClassScopes) this.first;
                kotlin.reflect.jvm.internal.impl.types.checker.c typeRefiner = (kotlin.reflect.jvm.internal.impl.types.checker.c) this.second;
                ClassScopes.Companion companion = ClassScopes.COMPANION;
                KotlinChecks.checkParameter("this$0", scopes);
                KotlinChecks.checkParameter("$kotlinTypeRefiner", typeRefiner);
                return (DeclarationScope) scopes.scopeFactory.invoke(typeRefiner);
            }
            // Kind 6: makes a new LazyPackageFragment for the captured package from the cache's
            // context on every call.
            case 6: {
                PackageFragmentCache cache = (PackageFragmentCache) this.first;
                SettingsRepository javaPackage = (SettingsRepository) this.second;
                KotlinChecks.checkParameter("this$0", cache);
                KotlinChecks.checkParameter("$jPackage", javaPackage);
                Object properties = LazyPackageFragment.PROPERTIES;
                ComponentsProvider context = cache.context;
                return new LazyPackageFragment(context, javaPackage);
            }
            // Kind 7: builds a Java class's constructor descriptors. It makes one per declared
            // constructor, adds a synthesized one for records, lets synthetic parts add theirs,
            // and builds a default one for an annotation type that still has none. The chosen list
            // then goes through signature enhancement.
            case 7: {
                kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.a scope = (kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.a) this.first;
                ComponentsProvider context = (ComponentsProvider) this.second;
                int staticState = kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.a.v;
                KotlinChecks.checkParameter("this$0", scope);
                KotlinChecks.checkParameter("$c", context);
                JavaClassModel javaClass = scope.o;
                Collection constructors = javaClass.getConstructors();
                ArrayList result = new ArrayList(constructors.size());
                Iterator iterator = constructors.iterator();
                ClassDecl classDecl;
                ComponentsProvider ownContext;
                // ownContext and classDecl are read before the exit test so they are also set once
                // the loop ends; the record and default-constructor code below relies on them.
                while (true) {
                    boolean hasNext = iterator.hasNext();
                    ownContext = scope.b_3;
                    classDecl = scope.n;
                    if (!hasNext) {
                        break;
                    }
                    JavaConstructorModel constructor = (JavaConstructorModel) iterator.next();
                    LazyAnnotations annotations = AnnotationResolver.resolveAnnotations(ownContext, constructor);
                    Object ownComponents = ownContext.components;
                    // Each declared constructor becomes a ConstructorDecl owned by classDecl,
                    // carrying its resolved annotations and source element, with false as the
                    // third create argument, where the record and default constructors pass true.
                    ConstructorDecl descriptor = ConstructorDecl.create(classDecl, annotations, false, ((JavaComponents) ownComponents).sourceFactory.sourceOf(constructor));
                    // The class's own type parameter count goes to the member resolver as its
                    // offset; a class with two type parameters passes 2.
                    int typeParameterOffset = classDecl.getDeclaredTypeParameters().size();
                    LazyValue typeQualifiers = (LazyValue) ownContext.typeQualifiers;
                    MemberTypeParameterResolver resolver = new MemberTypeParameterResolver(ownContext, descriptor, constructor, typeParameterOffset);
                    // A per-constructor context keeps the shared components and type qualifiers
                    // but swaps in that resolver; the value and type parameters below are resolved
                    // through it.
                    ComponentsProvider constructorContext = new ComponentsProvider((JavaComponents) ownComponents, resolver, typeQualifiers);
                    kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.b.b_2 valueParameters = kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.b.u(constructorContext, descriptor, constructor.getValueParameters());
                    List<TypeParamDescriptor> classTypeParameters = classDecl.getDeclaredTypeParameters();
                    KotlinChecks.checkExpression("getDeclaredTypeParameters(...)", classTypeParameters);
                    ArrayList typeParameters = constructor.getTypeParameters();
                    ArrayList ownTypeParameters = new ArrayList(CollectionUtils.sizeOrDefault(typeParameters, 10));
                    for (JavaTypeParam javaTypeParameter : (ArrayList<JavaTypeParam>) typeParameters) {
                        // Each Java type parameter is resolved through the new context's resolver
                        // and checked before it is collected, in declaration order.
                        TypeParamDescriptor typeParameter = ((TypeParamResolver) constructorContext.typeParameterResolver).resolveTypeParameter(javaTypeParameter);
                        KotlinChecks.checkValue(typeParameter);
                        ownTypeParameters.add(typeParameter);
                    }
                    // allTypeParameters is C0 of the class's parameters and then the constructor's
                    // own, and is passed along with the a part of the value-parameter result and
                    // the mapped visibility.
                    ArrayList allTypeParameters = kotlin.collections.d.C0(classTypeParameters, ownTypeParameters);
                    Operation visibility = VisibilityMapper.toVisibility(constructor.getVisibility());
                    descriptor.initializeWithTypeParameters(valueParameters.a, visibility, allTypeParameters);
                    // Declared constructors are marked without stable parameter names, take the
                    // synthesized-names flag from the b part of the value-parameter result, and
                    // return the class's default type.
                    descriptor.setHasStableParameterNames(false);
                    descriptor.setHasSynthesizedParameterNames(valueParameters.b);
                    descriptor.setReturnType(classDecl.getDefaultType());
                    ((EmptyResolverCache) ((JavaComponents) constructorContext.components).resolverCache).getClass();
                    result.add(descriptor);
                }
                boolean isRecord = javaClass.isRecord();
                AnnotationSet noAnnotations = AnnotationSet.Companion.EMPTY;
                Object contextComponents = context.components;
                // A record class gets a constructor with one unannotated value parameter per
                // record component, numbered from 0 in component order.
                if (isRecord) {
                    ConstructorDecl recordConstructor = ConstructorDecl.create(classDecl, noAnnotations, true, ((JavaComponents) ownContext.components).sourceFactory.sourceOf(javaClass));
                    ArrayList recordComponents = javaClass.getRecordComponents();
                    ArrayList valueParameters = new ArrayList(recordComponents.size());
                    TypeUsageAttributes attributes = ContextExtensions.toAttributes(TypeUsage.COMMON, false, false, null, 6);
                    int index = 0;
                    for (RecordComponentModel component : (ArrayList<RecordComponentModel>) recordComponents) {
                        // Each component type goes through the class context's type resolver with
                        // COMMON attributes built with false as the second argument, unlike the
                        // true used for annotation parameters below.
                        KotlinType2 componentType = ((TypeResolverImpl) ownContext.typeResolver).transformType(component.getType(), attributes);
                        IdentifierName name = component.getName();
                        JavaSource.Element source = ((JavaComponents) ownContext.components).sourceFactory.sourceOf(component);
                        valueParameters.add(new ValueParameterDecl(recordConstructor, null, index, noAnnotations, name, componentType, false, false, false, null, source));
                        index++;
                    }
                    recordConstructor.setHasSynthesizedParameterNames(false);
                    Operation recordVisibility = classDecl.getVisibility();
                    KotlinChecks.checkExpression("getVisibility(...)", recordVisibility);
                    // Package visibility is widened to PROTECTED_AND_PACKAGE; any other visibility
                    // of the class is used as is.
                    if (KotlinChecks.areEqual(recordVisibility, VisibilityConstants.PACKAGE)) {
                        recordVisibility = VisibilityConstants.PROTECTED_AND_PACKAGE;
                        KotlinChecks.checkExpression("PROTECTED_AND_PACKAGE", recordVisibility);
                    }
                    recordConstructor.initializeParameters(valueParameters, recordVisibility);
                    recordConstructor.setHasStableParameterNames(false);
                    recordConstructor.setReturnType(classDecl.getDefaultType());
                    // The descriptor is built with the same second argument, 2, as the one for
                    // each declared constructor in the check below, so the strings are comparable.
                    String signature = SignatureUtils.jvmDescriptor(recordConstructor, 2);
                    // The record constructor is only added when no declared constructor has the same signature
                    boolean alreadyDeclared = false;
                    for (Object existing : result) {
                        if (KotlinChecks.areEqual(SignatureUtils.jvmDescriptor((kotlin.reflect.jvm.internal.impl.descriptors.b) existing, 2), signature)) {
                            alreadyDeclared = true;
                            break;
                        }
                    }
                    if (!alreadyDeclared) {
                        result.add(recordConstructor);
                        ((EmptyResolverCache) ((JavaComponents) contextComponents).resolverCache).getClass();
                    }
                }
                JavaComponents components = (JavaComponents) contextComponents;
                // result is handed over before the emptiness test below, so that test sees the
                // list as addConstructors leaves it.
                components.syntheticParts.addConstructors(classDecl, result, context);
                List constructorsToEnhance;
                // A default constructor is built only when the list is still empty and the class
                // is an annotation type; otherwise defaultConstructor stays null and is passed to
                // listOfNotNull.
                if (result.isEmpty()) {
                    boolean isAnnotation = javaClass.isAnnotationType();
                    javaClass.isInterface();
                    ConstructorDecl defaultConstructor;
                    if (!isAnnotation) {
                        defaultConstructor = null;
                    } else {
                        defaultConstructor = ConstructorDecl.create(classDecl, noAnnotations, true, ((JavaComponents) ownContext.components).sourceFactory.sourceOf(javaClass));
                        List valueParameters;
                        if (isAnnotation) {
                            List methods = javaClass.getMethods();
                            ArrayList parameters = new ArrayList(methods.size());
                            TypeUsageAttributes attributes = ContextExtensions.toAttributes(TypeUsage.COMMON, true, false, null, 6);
                            ArrayList valueMethods = new ArrayList();
                            ArrayList otherMethods = new ArrayList();
                            // Methods are split by whether their name equals
                            // AnnotationNames.VALUE, and each group keeps declaration order.
                            for (Object method : methods) {
                                if (KotlinChecks.areEqual(((JavaMethodModel) method).getName(), AnnotationNames.VALUE)) {
                                    valueMethods.add(method);
                                    continue;
                                }
                                otherMethods.add(method);
                            }
                            Pair pair = new Pair(valueMethods, otherMethods);
                            List methodsNamedValue = (List) pair.a();
                            Iterable remainingMethods = (List) pair.b();
                            methodsNamedValue.size();
                            JavaMethodModel valueMethod = (JavaMethodModel) kotlin.collections.d.q0(methodsNamedValue);
                            Object typeResolver = ownContext.typeResolver;
                            // A value method, when present, fills index 0. An array return type is
                            // passed both as the array type from transformArrayType with true and
                            // as its element type, while any other type is passed alone with null
                            // in place of an element type.
                            if (valueMethod != null) {
                                JavaTypeModel returnType = valueMethod.getReturnType();
                                Pair types;
                                if (returnType instanceof JavaArrayTypeModel) {
                                    TypeResolverImpl arrayResolver = (TypeResolverImpl) typeResolver;
                                    JavaArrayTypeModel arrayType = (JavaArrayTypeModel) returnType;
                                    ResolvedType varargType = arrayResolver.transformArrayType(arrayType, attributes, true);
                                    KotlinType2 elementType = arrayResolver.transformType(arrayType.getComponentType(), attributes);
                                    types = new Pair(varargType, elementType);
                                } else {
                                    KotlinType2 type = ((TypeResolverImpl) typeResolver).transformType(returnType, attributes);
                                    types = new Pair(type, null);
                                }
                                scope.v(parameters, defaultConstructor, 0, valueMethod, (KotlinType2) types.a(), (KotlinType2) types.b());
                            }
                            // The other methods follow from index 1 if a value method was placed,
                            // else from 0. For value(): String[], name(): String and count(): int,
                            // value takes 0 with String as its element type, name takes 1 and
                            // count takes 2.
                            int offset = valueMethod != null ? 1 : 0;
                            int index = 0;
                            for (JavaMethodModel method : (Iterable<JavaMethodModel>) remainingMethods) {
                                scope.v(parameters, defaultConstructor, index + offset, method, ((TypeResolverImpl) typeResolver).transformType(method.getReturnType(), attributes), null);
                                index++;
                            }
                            valueParameters = parameters;
                        } else {
                            valueParameters = Collections.emptyList();
                        }
                        defaultConstructor.setHasSynthesizedParameterNames(false);
                        Operation defaultVisibility = classDecl.getVisibility();
                        KotlinChecks.checkExpression("getVisibility(...)", defaultVisibility);
                        // Same widening of package visibility as for the record constructor.
                        if (KotlinChecks.areEqual(defaultVisibility, VisibilityConstants.PACKAGE)) {
                            defaultVisibility = VisibilityConstants.PROTECTED_AND_PACKAGE;
                            KotlinChecks.checkExpression("PROTECTED_AND_PACKAGE", defaultVisibility);
                        }
                        defaultConstructor.initializeParameters(valueParameters, defaultVisibility);
                        // Unlike declared and record constructors, this one is marked with stable
                        // parameter names.
                        defaultConstructor.setHasStableParameterNames(true);
                        defaultConstructor.setReturnType(classDecl.getDefaultType());
                        ((EmptyResolverCache) ((JavaComponents) ownContext.components).resolverCache).getClass();
                    }
                    constructorsToEnhance = MiscUtils.listOfNotNull(defaultConstructor);
                } else {
                    constructorsToEnhance = result;
                }
                // Signature enhancement runs over the chosen list with the captured context, and
                // its result is passed to Q0 for the return value.
                return kotlin.collections.d.Q0(components.signatureEnhancement.enhanceSignatures(context, constructorsToEnhance));
            }
            // Kind 8: passes the class descriptor's w and the captured enum entry proto to h,
            // reached through l.a.e, and returns Q0 of that result.
            case 8: {
                DeserializedClassDescriptor deserializedClassDescriptor = (DeserializedClassDescriptor) this.first;
                ProtoBuf$EnumEntry protoBuf$EnumEntry = (ProtoBuf$EnumEntry) this.second;
                KotlinChecks.checkParameter("this$0", deserializedClassDescriptor);
                KotlinChecks.checkParameter("$proto", protoBuf$EnumEntry);
                return kotlin.collections.d.Q0(deserializedClassDescriptor.l.a.e.h(deserializedClassDescriptor.w, protoBuf$EnumEntry));
            }
            // Kind 9: returns the names keyed in entriesByName joined with the scope's
            // non-declared names through SetUtils.plus.
            case 9: {
                DeserializedScope.Implementation implementation = (DeserializedScope.Implementation) this.first;
                DeserializedScope deserializedScope = (DeserializedScope) this.second;
                PropertyRef<Object>[] properties = ((DeserializedScope.Implementation) null).PROPERTIES;
                KotlinChecks.checkParameter("this$0", implementation);
                KotlinChecks.checkParameter("this$1", deserializedScope);
                return SetUtils.plus(implementation.entriesByName.keySet(), deserializedScope.getNonDeclaredNames());
            }
            // Any other kind: maps each supertype of the type constructor through
            // TypeRefiners.DEFAULT, keeping order; refined is only checked here and takes no part
            // in the refining.
            default: {
                TypeConstructorBase.Refined refined = (TypeConstructorBase.Refined) this.first;
                TypeConstructorBase typeConstructor = (TypeConstructorBase) this.second;
                KotlinChecks.checkParameter("this$0", refined);
                KotlinChecks.checkParameter("this$1", typeConstructor);
                Iterable supertypes = typeConstructor.getSupertypes();
                TypeRefinerModel defaultRefiner = TypeRefiners.DEFAULT;
                refined.getClass();
                KotlinChecks.checkParameter("<this>", defaultRefiner);
                KotlinChecks.checkParameter("types", supertypes);
                ArrayList refinedTypes = new ArrayList(CollectionUtils.sizeOrDefault(supertypes, 10));
                Iterator iterator = supertypes.iterator();
                while (iterator.hasNext()) {
                    KotlinType2 supertype = (KotlinType2) iterator.next();
                    refinedTypes.add(defaultRefiner.refineType(supertype));
                }
                return refinedTypes;
            }
        }
    }
}
