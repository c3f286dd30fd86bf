/*
 * Bundles five deferred reflection computations in one Function0, and the kind field picks which
 * one runs when invoke() is called. Kind 0 builds a class's supertype list. Kind 1 creates a
 * JvmBuiltInsCustomizer. Kind 2 makes a copy of a LazyJavaClass bound to a mutable class. Kind 3
 * loads type annotations, and any other kind combines an index's proto names with a scope's extra
 * names. The receiver and argument are stored untyped and cast separately for each kind, so the
 * creator must pass the pair that kind expects or invoke() throws ClassCastException. Nothing runs
 * until invoke(), and each call computes its result again from the start.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.reflect.jvm.internal.KClassImpl;
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltIns;
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind;
import kotlin.reflect.jvm.internal.impl.load.java.JavaTypeEnhancementState;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Type;
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.TypeDeserializer;

public final class DeferredComputation implements Function0 {
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public DeferredComputation(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object argument = this.argument;
        Object receiver = this.receiver;
        // Any kind outside 0 to 3, negative values included, falls through to the default branch.
        switch (kind) {
            case 0:
                KClassImpl.a data = (KClassImpl.a) receiver;
                KClassImpl kClassImpl = (KClassImpl) argument;
                Intrinsics.f("this$0", data);
                Intrinsics.f("this$1", kClassImpl);
                Collection<KotlinType2> supertypes = data.a().getTypeConstructor().getSupertypes();
                Intrinsics.e("getSupertypes(...)", supertypes);
                Iterable iterable = supertypes;
                // The list is sized to the supertype count, because it gets one entry per
                // supertype plus at most one more for Any.
                ArrayList arrayList = new ArrayList(supertypes.size());
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    KotlinType2 supertype = (KotlinType2) it.next();
                    Object typeCompanion = kotlin.reflect.jvm.internal.p.e;
                    Intrinsics.c(supertype);
                    // Each supertype is wrapped together with a SupertypeTypeProvider that holds
                    // the supertype, data and kClassImpl.
                    arrayList.add(new kotlin.reflect.jvm.internal.p(supertype, new SupertypeTypeProvider(supertype, data, kClassImpl)));
                }
                ClassDescriptor2 descriptor = data.a();
                Name packageName = TypeSubstitutorFactory.PACKAGE_NAME;
                // The descriptors for Any and Nothing skip the check below, so their supertype
                // list is returned exactly as collected.
                if (!TypeSubstitutorFactory.classMatches(descriptor, StandardTypeNames.FqNames.ANY) && !TypeSubstitutorFactory.classMatches(descriptor, StandardTypeNames.FqNames.NOTHING)) {
                    // An empty list skips the scan and goes straight to appending the Any type.
                    if (!arrayList.isEmpty()) {
                        // The flag stays true only when the loop breaks on a non-interface,
                        // non-annotation supertype. If the iterator runs out, the flag is set to
                        // false. For example, [AbstractList, List] breaks at AbstractList and the
                        // list is returned unchanged. [Comparable, Serializable] runs to the end,
                        // so Any is appended and the list holds three entries.
                        boolean hasClassSupertype = true;
                        Iterator it2 = arrayList.iterator();
                        while (true) {
                            if (it2.hasNext()) {
                                ClassKind classKind = TypeDescriptors.classDescriptorOf(((kotlin.reflect.jvm.internal.p) it2.next()).a).getKind();
                                Intrinsics.e("getKind(...)", classKind);
                                // Only interface and annotation kinds continue the scan, so class,
                                // enum and object supertypes all count as class supertypes.
                                if (classKind != ClassKind.INTERFACE && classKind != ClassKind.ANNOTATION_CLASS) {
                                    break;
                                }
                            } else {
                                hasClassSupertype = false;
                                break;
                            }
                        }
                        if (hasClassSupertype) {
                            return CoroutineProbes.compact(arrayList);
                        }
                    }
                    // Only interface supertypes: the Any type is added as well
                    Object anyTypeCompanion = kotlin.reflect.jvm.internal.p.e;
                    AnnotatedType anyType = DescriptorUtilsKt.e(data.a()).getAnyType();
                    Intrinsics.e("getAnyType(...)", anyType);
                    // Every appended Any entry shares the same AnyTypeProvider instance.
                    arrayList.add(new kotlin.reflect.jvm.internal.p(anyType, AnyTypeProvider.INSTANCE));
                }
                return CoroutineProbes.compact(arrayList);
            case 1:
                JvmBuiltIns jvmBuiltIns = (JvmBuiltIns) receiver;
                StorageFactory storageFactory = (StorageFactory) argument;
                PropertyDescriptor2<Object>[] delegatedProperties = JvmBuiltIns.h;
                Intrinsics.f("this$0", jvmBuiltIns);
                Intrinsics.f("$storageManager", storageFactory);
                Object customizerProperties = JvmBuiltInsCustomizer.i;
                BuiltInsModule module = jvmBuiltIns.k();
                Intrinsics.e("getBuiltInsModule(...)", module);
                // The customizer gets the built-ins module, the storage factory passed as the
                // argument, and a DeferredInitializer of kind 6 over the same JvmBuiltIns.
                return new JvmBuiltInsCustomizer(module, storageFactory, new DeferredInitializer(6, jvmBuiltIns));
            case 2:
                LazyJavaClass javaAnalogue = (LazyJavaClass) receiver;
                ClassDescriptor2 mutableClass = (ClassDescriptor2) argument;
                PropertyDescriptor2<Object>[] customizerPropertyArray = JvmBuiltInsCustomizer.i;
                Intrinsics.f("$javaAnalogueDescriptor", javaAnalogue);
                Intrinsics.f("$kotlinMutableClassIfContainer", mutableClass);
                Object constants = LazyJavaClass.CONSTANTS;
                ComponentsProvider componentsProvider = javaAnalogue.context;
                ResolverComponents components = (ResolverComponents) componentsProvider.components;
                // Calling getClass() dereferences components, so a null components object throws
                // NullPointerException here, before any field is read.
                components.getClass();
                StorageFactory storageManager = components.storageManager;
                ClassSourceFinder classSourceFinder = components.classSourceFinder;
                BinaryClassFinder binaryClassFinder = components.binaryClassFinder;
                DeserializedResolver deserializedResolver = components.deserializedResolver;
                SignaturePropagator2 signaturePropagator = components.signaturePropagator;
                ErrorReporter2 errorReporter = components.errorReporter;
                ResolverCache2 resolverCache = components.resolverCache;
                InitializerEvaluator2 initializerEvaluator = components.initializerEvaluator;
                SamResolver2 samResolver = components.samResolver;
                SourceElementFactory2 sourceElementFactory = components.sourceElementFactory;
                ModuleClassResolver2 moduleClassResolver = components.moduleClassResolver;
                SupertypeRefiner supertypeRefiner = components.supertypeRefiner;
                Sentinel2 sentinel = components.sentinel;
                ClassDescriptor moduleClassDescriptor = components.moduleClassDescriptor;
                ReflectionTypes2 reflectionTypes = components.reflectionTypes;
                JvmAnnotationResolver annotationResolver = components.annotationResolver;
                SignatureChecker2 signatureChecker = components.signatureChecker;
                ClassesTracker2 classesTracker = components.classesTracker;
                ContentMarker contentMarker = components.contentMarker;
                ModuleResolver2 moduleResolver = components.moduleResolver;
                kotlin.reflect.jvm.internal.impl.types.checker.d typeChecker = components.typeChecker;
                JavaTypeEnhancementState enhancementState = components.enhancementState;
                // The new ResolverComponents holds the same references as the old one, field for
                // field. In the constructor, typeChecker and enhancementState come before
                // moduleResolver, which is not the order the fields are read above, so keep that
                // order when editing this call.
                ResolverComponents newComponents = new ResolverComponents(storageManager, classSourceFinder, binaryClassFinder, deserializedResolver, signaturePropagator, errorReporter, resolverCache, initializerEvaluator, samResolver, sourceElementFactory, moduleClassResolver, supertypeRefiner, sentinel, moduleClassDescriptor, reflectionTypes, annotationResolver, signatureChecker, classesTracker, contentMarker, typeChecker, enhancementState, moduleResolver);
                // Only the components object is new here. The type parameter resolver and the type
                // enhancer are reused from the original provider.
                ComponentsProvider newProvider = new ComponentsProvider(newComponents, (TypeParameterResolver2) componentsProvider.typeParameterResolver, (TypeEnhancer2) componentsProvider.typeEnhancer);
                DeclarationDescriptor containingDeclaration = javaAnalogue.getContainingDeclaration();
                Intrinsics.e("getContainingDeclaration(...)", containingDeclaration);
                // The new class shares its containing declaration and javaClass with javaAnalogue
                // and differs only in the extra mutableClass argument.
                return new LazyJavaClass(newProvider, containingDeclaration, javaAnalogue.javaClass, mutableClass);
            case 3:
                TypeDeserializer typeDeserializer = (TypeDeserializer) receiver;
                ProtoBuf$Type proto = (ProtoBuf$Type) argument;
                Intrinsics.f("this$0", typeDeserializer);
                Intrinsics.f("$proto", proto);
                DeserializationContext2 context = typeDeserializer.a_4;
                // The proto is passed to the annotation loader together with the name resolver of
                // the deserializer's own context.
                return context.components.annotationLoader.loadTypeAnnotations(proto, context.nameResolver);
            default:
                DeserializedScope.Index index = (DeserializedScope.Index) receiver;
                DeserializedScope scope = (DeserializedScope) argument;
                PropertyDescriptor2<Object>[] indexProperties = DeserializedScope.Index.delegatedProperties;
                Intrinsics.f("this$0", index);
                Intrinsics.f("this$1", scope);
                // The key set of index.protosByName and scope.additionalNames() are both passed to
                // CollectionsKt.x0, whose result is returned. The key set is a live view of the
                // map.
                return CollectionsKt.x0(index.protosByName.keySet(), scope.additionalNames());
        }
    }
}
