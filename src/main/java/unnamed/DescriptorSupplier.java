/*
 * Bundles many unrelated lazy computations used by Kotlin reflection and descriptor loading behind
 * one Function0. The constructor stores a selector and a receiver. invoke switches on the
 * selector, casts the receiver to the type that branch expects, null-checks it and computes one
 * value. invoke keeps no result of its own, so each call recomputes. The only state it touches
 * across calls is the ConcurrentHashMap scope cache that branch 3 reads and fills. Selectors
 * outside 0 to 15 treat the receiver as a list and return it unchanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.collections.EmptyList;
import kotlin.reflect.jvm.internal.KClassImpl;
import kotlin.reflect.jvm.internal.KDeclarationContainerImpl;
import kotlin.reflect.jvm.internal.KPackageImpl;
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader;
import kotlin.reflect.jvm.internal.impl.resolve.OverridingUtil;
import kotlin.reflect.jvm.internal.impl.resolve.constants.IntegerLiteralTypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.Variance;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind;

// Lazily computed values; the selector picks which one.
public final class DescriptorSupplier implements Function0 {
    /**
     * Chooses the branch in invoke and must match the receiver's runtime type, since each branch
     * casts the receiver and a mismatch throws ClassCastException.
     */
    public final int selector;
    public final Object receiver;

    public DescriptorSupplier(int selector, Object receiver) {
        this.selector = selector;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke() {
        // Shared empty annotations: branch 5 gives them to a default setter, and branch 7 returns
        // them when its list is empty.
        Annotations annotations = Annotations.Companion.EMPTY;
        int selector = this.selector;
        Object receiver = this.receiver;

        switch (selector) {
            case 0: {
                kotlin.reflect.jvm.internal.d callable = (kotlin.reflect.jvm.internal.d) receiver;
                // Every branch checks its receiver this way first, so a null receiver fails at
                // once with the parameter name rather than deeper in the computation.
                Intrinsics.checkNotNullParameter("this$0", callable);
                // Passes whatever q() returns to KClassMapper.map; no result is kept, so each
                // invoke maps again.
                return KClassMapper.map(callable.q());
            }
            case 1: {
                KClassImpl.a aVar = (KClassImpl.a) receiver;
                PropertyDescriptor2<Object>[] propertyDescriptor2Array = KClassImpl.a.o;
                Intrinsics.checkNotNullParameter("this$0", aVar);

                PropertyDescriptor2<Object> propertyDescriptor2 = propertyDescriptor2Array[9];
                // Both lazily held values must be non-null collections, and each check fails with
                // the getValue(...) message. C0 then receives k's value first and i's value
                // second.
                Object obj = aVar.i.invoke();
                Intrinsics.checkNotNullExpressionValue("getValue(...)", obj);
                Collection collection = (Collection) obj;

                propertyDescriptor2 = propertyDescriptor2Array[11];
                obj = aVar.k.invoke();
                Intrinsics.checkNotNullExpressionValue("getValue(...)", obj);
                Collection collection2 = (Collection) obj;

                return kotlin.collections.d.C0(collection2, collection);
            }
            case 2: {
                KClassImpl kClassImpl = (KClassImpl) receiver;
                PropertyDescriptor2<Object>[] propertyDescriptor2Array = KClassImpl.a.o;
                Intrinsics.checkNotNullParameter("this$0", kClassImpl);

                // Each descriptor from s() is wrapped in a new f paired with the class, one per
                // descriptor, in input order. The list is presized from collectionSizeOrDefault,
                // with 10 as the fallback.
                Iterable descriptors = kClassImpl.s();
                int n = CollectionExtensions.collectionSizeOrDefault(descriptors, 10);
                ArrayList arrayList = new ArrayList(n);
                for (kotlin.reflect.jvm.internal.impl.descriptors.c descriptor : (Iterable<kotlin.reflect.jvm.internal.impl.descriptors.c>) descriptors) {
                    arrayList.add(new kotlin.reflect.jvm.internal.f(kClassImpl, descriptor));
                }
                return arrayList;
            }
            case 3: {
                KPackageImpl.a aVar = (KPackageImpl.a) receiver;
                PropertyDescriptor2<Object>[] propertyDescriptor2Array = KPackageImpl.a.g;
                Intrinsics.checkNotNullParameter("this$0", aVar);
                PropertyDescriptor2<Object> propertyDescriptor2 = KPackageImpl.a.g[0];

                MemberScope scope;
                // With no class info from c, the package has nothing to scan, and the shared empty
                // scope is returned instead of a chained one.
                KotlinClassInfo classInfo = (KotlinClassInfo) aVar.c.invoke();
                if (classInfo != null) {
                    propertyDescriptor2 = KDeclarationContainerImpl.a.b[0];
                    Object object = aVar.a_4.invoke();
                    Intrinsics.checkNotNullExpressionValue("getValue(...)", object);
                    PackagePartScopeCache scopeCache = ((ResultPair) object).second;

                    // Scopes are cached per ClassId of the JVM class, so repeated invokes for the
                    // same class reuse one scope instead of building it again.
                    ConcurrentHashMap<ClassId, MemberScope> map = scopeCache.cache;
                    Class jvmClass = classInfo.klass;
                    ClassId jvmClassId = ReflectClassUtil.getClassId(jvmClass);

                    Object object2 = map.get(jvmClassId);
                    if (object2 == null) {
                        ClassId classId = ReflectClassUtil.getClassId(jvmClass);
                        KotlinClassHeader headerClass = classInfo.header;
                        KotlinClassHeader.Kind kind = headerClass.a_4;
                        List list;

                        DeserializedDescriptorResolver resolver = scopeCache.resolver;
                        // A multifile class header supplies a list of part names whose classes
                        // make up the scope; any other kind contributes only the class info
                        // itself.
                        if (kind == KotlinClassHeader.Kind.MULTIFILE_CLASS) {
                            String[] stringArray1;
                            if (kind == KotlinClassHeader.Kind.MULTIFILE_CLASS) {
                                stringArray1 = headerClass.c;
                            } else {
                                stringArray1 = null;
                            }
                            Iterable facadeClassNames = null;
                            if (stringArray1 != null) {
                                facadeClassNames = ArrayUtils.asList(stringArray1);
                            }
                            if (facadeClassNames == null) {
                                facadeClassNames = EmptyList.a;
                            }

                            ArrayList arrayList = new ArrayList();
                            list = arrayList;
                            for (Object item : facadeClassNames) {
                                String facadeClassName = (String) item;
                                // Each internal name is turned into a ClassId. For example "a/b/C"
                                // becomes "a.b.C", is split into parent "a.b" and short name "C",
                                // and the finder then looks it up with the configured metadata
                                // version.
                                JvmClassName jvmClassName = JvmClassName.byInternalName(facadeClassName);
                                Config config = new Config(jvmClassName.internalName.replace('/', '.'));
                                Config parentName = config.parent();
                                Name name = HashUtils.checkedShortName("parent(...)", parentName, config, "shortName(...)");

                                ClassId facadeClassId = new ClassId(parentName, name);
                                MetadataVersion metadataVersion = DeserializationUtils.metadataVersion(resolver.getComponents().configuration);
                                kotlin.reflect.jvm.internal.impl.load.kotlin.i kotlinClass = KotlinClassFinderUtils.findKotlinClass(scopeCache.classFinder, facadeClassId, metadataVersion);
                                // Names the finder cannot locate are skipped, so the scope covers
                                // only classes it actually finds.
                                if (kotlinClass != null) {
                                    arrayList.add(kotlinClass);
                                }
                            }
                        } else {
                            list = MiscUtils.listOf(classInfo);
                        }
                        ClassDescriptor classDescriptor = resolver.getComponents().moduleDescriptor;
                        Config config = classId.packageFqName;
                        // All parts share one empty fragment for the package FqName, which serves
                        // as the container for every part scope.
                        EmptyPackageFragment emptyFragment = new EmptyPackageFragment(classDescriptor, config);

                        ArrayList arrayList = new ArrayList();
                        Iterator iterator = list.iterator();
                        while (iterator.hasNext()) {
                            Object next = iterator.next();
                            DeserializedPackageScope packageScope = resolver.createPackagePartScope(emptyFragment, (kotlin.reflect.jvm.internal.impl.load.kotlin.i) next);
                            // Parts that yield no package scope are dropped rather than added as
                            // nulls.
                            if (packageScope != null) {
                                arrayList.add(packageScope);
                            }
                        }
                        List list2 = kotlin.collections.d.Q0(arrayList);
                        // The debug name records the package and the class info, e.g. "package a.b
                        // (" followed by the class info and ")". The chain combines the remaining
                        // part scopes.
                        MemberScope chainedScope = ChainedScope.Companion.create("package " + config + " (" + classInfo + ")", list2);
                        // putIfAbsent keeps the first stored scope. If another thread stored one
                        // first, that scope is used and this one is discarded, so every caller
                        // sees the same instance.
                        object2 = map.putIfAbsent(jvmClassId, chainedScope);
                        if (object2 == null) {
                            object2 = chainedScope;
                        }
                    }
                    Intrinsics.checkNotNullExpressionValue("getOrPut(...)", object2);
                    scope = (MemberScope) object2;
                } else {
                    scope = MemberScope.Empty.INSTANCE;
                }

                return scope;
            }
            case 4: {
                kotlin.reflect.jvm.internal.l lVar = (kotlin.reflect.jvm.internal.l) receiver;
                int n = kotlin.reflect.jvm.internal.l.o;
                Intrinsics.checkNotNullParameter("this$0", lVar);
                return new kotlin.reflect.jvm.internal.l.a<>(lVar);
            }
            case 5: {
                kotlin.reflect.jvm.internal.n.a setterImpl = (kotlin.reflect.jvm.internal.n.c) receiver;
                PropertyDescriptor2<Object>[] propertyDescriptor2Array = kotlin.reflect.jvm.internal.n.c.i;
                Intrinsics.checkNotNullParameter("this$0", setterImpl);

                // Uses the setter from getSetter when there is one. When getSetter returns null, a
                // default setter is built for the same descriptor with the empty annotations.
                Object object = setterImpl.v().q().getSetter();
                if (object == null) {
                    object = DescriptorFactory.createDefaultSetter(setterImpl.v().q(), annotations);
                }
                return object;
            }
            case 6: {
                PrimitiveType primitiveType = (PrimitiveType) receiver;
                // Delegates to PrimitiveType's own accessor for this constant.
                return PrimitiveType.accessor$PrimitiveType$lambda0(primitiveType);
            }
            case 7: {
                JvmBuiltInsCustomizer jvmBuiltInsCustomizer = (JvmBuiltInsCustomizer) receiver;
                PropertyDescriptor2<Object>[] propertyDescriptor2Array = JvmBuiltInsCustomizer.i;
                Intrinsics.checkNotNullParameter("this$0", jvmBuiltInsCustomizer);

                // Builds a one-element list holding a deprecation annotation at WARNING level. It
                // is created from the class's member scope and carries the given message text.
                List list = MiscUtils.listOf(AnnotationFactory.createDeprecatedAnnotation(jvmBuiltInsCustomizer.a_4.getUnsubstitutedMemberScope(),
                        "This member is not fully supported by Kotlin compiler, so it may be absent or have different signature in next major version",
                        "", "WARNING", true));
                // A non-empty list is wrapped as AnnotationList; an empty one falls back to the
                // shared EMPTY annotations.
                return !list.isEmpty() ? new AnnotationList(list) : annotations;
            }
            case 8: {
                LazyBuiltInType lazyType = (LazyBuiltInType) receiver;
                Intrinsics.checkNotNullParameter("this$0", lazyType);
                // Looks up the built-in class named by typeName and returns its default type.
                return lazyType.builtIns.getBuiltInClass(lazyType.typeName).getDefaultType();
            }
            case 9: {
                LazyPackageView packageView = (LazyPackageView) receiver;
                PropertyDescriptor2<Object>[] propertyDescriptor2Array = LazyPackageView.delegatedProperties;
                Intrinsics.checkNotNullParameter("this$0", packageView);

                ModuleImpl module = packageView.module;
                // Validity is asserted before the fragment provider is read. The fragments for
                // fqName are then collected from the composite provider.
                module.assertValid();
                return CoroutineProbes.packageFragments((CompositePackageProvider) module.packageFragmentProvider.getValue(), packageView.fqName);
            }
            case 10: {
                kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.b scope = (kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.b) receiver;
                PropertyDescriptor2<Object>[] propertyDescriptor2Array = kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.b.m;
                Intrinsics.checkNotNullParameter("this$0", scope);

                // Passes KindFilter.ALL and a null second argument to i, and returns its result as
                // is.
                return scope.i(KindFilter.ALL, null);
            }
            case 11: {
                AnnotatedType[] annotatedTypeArray = new AnnotatedType[1];
                IntegerLiteralTypeConstructor integerLiteralTypeConstructor = (IntegerLiteralTypeConstructor) receiver;
                Intrinsics.checkNotNullParameter("this$0", integerLiteralTypeConstructor);
                ClassDescriptor classDescriptor = integerLiteralTypeConstructor.b;
                // The first supertype is Comparable with d_3 as its in-projected argument, i.e.
                // Comparable<in d_3>.
                AnnotatedType cls = classDescriptor.getUnsubstitutedMemberScope().getBuiltInClassByName("Comparable").getDefaultType();
                Intrinsics.checkNotNullExpressionValue("getDefaultType(...)", cls);

                Variance variance = Variance.IN_VARIANCE;
                AnnotatedType annotatedType = integerLiteralTypeConstructor.d_3;
                annotatedTypeArray[0] = TypeReplacer.replace(cls, MiscUtils.listOf(new TypeProjectionImpl(annotatedType, variance)), null, 2);
                Collection supertypes = MiscUtils.arrayListOfElements(annotatedTypeArray);

                TypeSubstitutorFactory typeSubstitutorFactory = classDescriptor.getUnsubstitutedMemberScope();
                AnnotatedType intType = typeSubstitutorFactory.getPrimitiveKotlinType(PrimitiveType.INT);
                // Each primitive lookup must succeed; a null is passed to reportNull and then
                // throw null raises a NullPointerException.
                if (intType == null) {
                    TypeSubstitutorFactory.reportNull(59);
                    throw null;
                }

                typeSubstitutorFactory = classDescriptor.getUnsubstitutedMemberScope();
                AnnotatedType longType = typeSubstitutorFactory.getPrimitiveKotlinType(PrimitiveType.LONG);
                if (longType == null) {
                    TypeSubstitutorFactory.reportNull(60);
                    throw null;
                }

                typeSubstitutorFactory = classDescriptor.getUnsubstitutedMemberScope();
                AnnotatedType byteType = typeSubstitutorFactory.getPrimitiveKotlinType(PrimitiveType.BYTE);
                if (byteType == null) {
                    TypeSubstitutorFactory.reportNull(57);
                    throw null;
                }

                typeSubstitutorFactory = classDescriptor.getUnsubstitutedMemberScope();
                AnnotatedType shortType = typeSubstitutorFactory.getPrimitiveKotlinType(PrimitiveType.SHORT);
                if (shortType == null) {
                    TypeSubstitutorFactory.reportNull(58);
                    throw null;
                }

                // Number is added when any signed integer type is possible.
                List list = MiscUtils.listOfElements(new AnnotatedType[]{intType, longType, byteType, shortType});
                // The loop stops at the first of Int, Long, Byte or Short found in c, so Number is
                // added at most once. If c holds only Long, Int misses, Long hits, and the result
                // is [Comparable<in d_3>, Number]. If none is found, only Comparable remains.
                if (!(list instanceof Collection) || !list.isEmpty()) {
                    Iterator iterator = list.iterator();
                    KotlinType2 kotlinType;
                    do {
                        if (!iterator.hasNext()) {
                            return supertypes;
                        }
                        kotlinType = (KotlinType2) iterator.next();
                    } while (!integerLiteralTypeConstructor.c.contains(kotlinType));
                    AnnotatedType numberType = classDescriptor.getUnsubstitutedMemberScope().getBuiltInClassByName("Number").getDefaultType();
                    if (numberType == null) {
                        TypeSubstitutorFactory.reportNull(56);
                        throw null;
                    }
                    supertypes.add(numberType);
                    return supertypes;
                }
                return supertypes;
            }
            case 12: {
                SyntheticFunctionBase syntheticFunctionBase = (SyntheticFunctionBase) receiver;
                PropertyDescriptor2<Object>[] propertyDescriptor2Array = SyntheticFunctionBase.delegatedProperties;
                Intrinsics.checkNotNullParameter("this$0", syntheticFunctionBase);

                // Declared functions are computed once up front. They are the conflict candidates
                // for same-named inherited members and also the second argument of the final C0
                // call.
                List<kotlin.reflect.jvm.internal.impl.descriptors.e> declaredFunctions = syntheticFunctionBase.computeDeclaredFunctions();

                ArrayList<Descriptor> declarations = new ArrayList<>(3);

                // Every supertype's member scope contributes all its descriptors, and only
                // callable members are kept for the grouping below.
                Iterable supertypes = syntheticFunctionBase.containingClass.getTypeConstructor().getSupertypes();
                Intrinsics.checkNotNullExpressionValue("getSupertypes(...)", supertypes);

                ArrayList contributedDescriptors = new ArrayList();
                for (KotlinType2 kotlinType2 : (Iterable<KotlinType2>) supertypes) {
                    CollectionUtils.addAll(ResolutionScope.DefaultImpls.getContributedDescriptors(kotlinType2.getMemberScope(), null, 3), contributedDescriptors);
                }

                ArrayList<Object> filteredTypes = new ArrayList<>();
                for (Object obj : contributedDescriptors) {
                    if (obj instanceof CallableMemberDescriptor) {
                        filteredTypes.add(obj);
                    }
                }

                // Grouping into a LinkedHashMap keeps first-seen name order, so names are
                // processed in the order they first appear across the supertypes.
                LinkedHashMap groupedTypes = new LinkedHashMap();
                for (Object o : filteredTypes) {
                    CallableMemberDescriptor callableMemberDescriptor = (CallableMemberDescriptor) o;
                    Name name = callableMemberDescriptor.getName();
                    Object value = groupedTypes.get(name);
                    if (value == null) {
                        value = new ArrayList();
                        groupedTypes.put(name, value);
                    }
                    ((List) value).add(o);
                }

                for (Map.Entry entry : (Set<Map.Entry>) groupedTypes.entrySet()) {
                    Object key = entry.getKey();
                    Intrinsics.checkNotNullExpressionValue("component1(...)", key);
                    Name name = (Name) key;
                    List callableMemberList = (List) entry.getValue();

                    LinkedHashMap byKind = new LinkedHashMap();
                    for (Object item : callableMemberList) {
                        // Within one name, members are split by whether they are instances of e.
                        // Only that group is checked against declared functions of the same name;
                        // the other group gets an empty list.
                        Boolean key2 = (CallableMemberDescriptor) item instanceof kotlin.reflect.jvm.internal.impl.descriptors.e;
                        Object value2 = byKind.get(key2);
                        if (value2 == null) {
                            value2 = new ArrayList();
                            byKind.put(key2, value2);
                        }
                        ((List) value2).add(item);
                    }

                    for (Map.Entry item : (Set<Map.Entry>) byKind.entrySet()) {
                        boolean isFunction = (Boolean) item.getKey();
                        List list2 = (List) item.getValue();
                        OverridingUtil overridingUtil = OverridingUtil.f;

                        Collection conflictingDeclarations;
                        if (isFunction) {
                            ArrayList arrayList2 = new ArrayList();
                            conflictingDeclarations = arrayList2;
                            Iterator<kotlin.reflect.jvm.internal.impl.descriptors.e> setIterator = declaredFunctions.iterator();
                            while (setIterator.hasNext()) {
                                kotlin.reflect.jvm.internal.impl.descriptors.e setDescriptor = setIterator.next();
                                if (Intrinsics.areEqual(setDescriptor.getName(), name)) {
                                    arrayList2.add(setDescriptor);
                                }
                            }
                        } else {
                            conflictingDeclarations = EmptyList.a;
                        }
                        // Each group gets a new OverrideCollector over the shared declarations
                        // list. It is passed to h together with the group's members, its conflicts
                        // and the containing class.
                        OverrideCollector overrideCollector = new OverrideCollector(declarations, syntheticFunctionBase);
                        overridingUtil.h(name, list2, conflictingDeclarations, syntheticFunctionBase.containingClass, overrideCollector);
                    }
                }
                // compact(declarations) and declaredFunctions are handed to C0 in that order.
                return kotlin.collections.d.C0(CoroutineProbes.compact(declarations), declaredFunctions);
            }
            case 13: {
                DeserializedPackageFragment fragment = (DeserializedPackageFragment) receiver;
                Intrinsics.checkNotNullParameter("this$0", fragment);
                // Candidates are the class IDs known to the class data finder; nested classes and
                // excluded IDs are filtered out below.
                Iterable classIds = fragment.classDataFinder.classIdToProto.keySet();

                ArrayList<ClassId> result = new ArrayList<>();
                for (Object item : classIds) {
                    ClassId classId = (ClassId) item;
                    // Top-level means the parent of the relative class name is root: "Outer"
                    // qualifies, while "Outer.Inner" does not, since its parent is "Outer".
                    boolean isTopLevel = classId.relativeClassName.parent().isRoot();
                    boolean contains = ClassDeserializer.EXCLUDED_CLASS_IDS.contains(classId);
                    if (!isTopLevel || contains) {
                        continue;
                    }
                    result.add(classId);
                }

                // Short names are collected in the keySet's iteration order.
                ArrayList<Name> shortNames = new ArrayList<>(CollectionExtensions.collectionSizeOrDefault(result, 10));
                for (ClassId item : result) {
                    Name shortName = item.getShortClassName();
                    shortNames.add(shortName);
                }
                return shortNames;
            }
            case 14: {
                DeserializedScope.Implementation implementation = (DeserializedScope.Implementation) receiver;
                PropertyDescriptor2<Object>[] propertyDescriptor2Array = DeserializedScope.Implementation.delegatedProperties;
                Intrinsics.checkNotNullParameter("this$0", implementation);

                new ArrayList<>();
                // Always fails with a NullPointerException.
                throw null;
            }
            case 15: {
                ErasedBoundProvider boundProvider = (ErasedBoundProvider) receiver;
                Intrinsics.checkNotNullParameter("this$0", boundProvider);
                // Returns an error type instead of throwing, with the provider's toString as the
                // single message argument.
                ErrorTypeKind errorTypeKind = ErrorTypeKind.CANNOT_COMPUTE_ERASED_BOUND;
                return ErrorTypes.createErrorType(errorTypeKind, new String[]{boundProvider.toString()});
            }
            default: {
                // Any other selector treats the receiver as a ready list and returns it unchanged
                // after the null check.
                List list = (List) receiver;
                Intrinsics.checkNotNullParameter("$supertypes", list);
                return list;
            }
        }
    }
}
