/*
 * Computes one lazily requested reflection value, choosing it by the kind given at construction
 * and applying it to the single captured object. Each invoke call casts the captured object to the
 * type its branch expects, null-checks it, and builds the value afresh. Depending on the branch,
 * the value is type-parameter wrappers, a class descriptor, merged member collections, retention
 * annotation arguments, package scopes, synthetic enum members, or a name-keyed map of type
 * aliases. Nothing is cached and no field changes, so repeated calls recompute. A kind that does
 * not match the captured object's type fails with ClassCastException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Metadata;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.reflect.jvm.internal.KClassImpl;
import kotlin.reflect.jvm.internal.KDeclarationContainerImpl;
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError;
import kotlin.reflect.jvm.internal.impl.descriptors.FindClassInModuleKt;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.KotlinRetention;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.KotlinTarget;
import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor;

public final class ReflectionComputation implements Callback0 {
    /**
     * Selects the branch in invoke: 0 to 9 have their own cases, and any other value, negatives
     * included, falls to the type-alias map branch.
     */
    public final int kind;
    /**
     * The object the chosen branch works on; its runtime type must match the cast in that branch.
     */
    public final Object captured;

    public ReflectionComputation(int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        KotlinClassHeader.Kind headerKind = null;
        Object result = null;
        Object captured = this.captured;
        switch (kind) {
            case 0:
                {
                    // Wraps every type parameter of the descriptor from q() in a new q tied to
                    // this d, keeping declaration order.
                    kotlin.reflect.jvm.internal.d dVar = (kotlin.reflect.jvm.internal.d) captured;
                    NullChecks.checkParameter("", dVar);
                    Iterable typeParameters = dVar.q().getTypeParameters();
                    NullChecks.checkExpression("getTypeParameters(...)", typeParameters);
                    // sizeOrDefault, with 10 as the fallback, gives only the list's starting
                    // capacity; the loop decides the real length.
                    int capacity = CollectionExtensions.sizeOrDefault(typeParameters, 10);
                    ArrayList arrayList = new ArrayList<>(capacity);
                    for (TypeParameterDescriptor typeParameterDescriptor : (Iterable<TypeParameterDescriptor>) typeParameters) {
                        Object companionRef = kotlin.reflect.jvm.internal.q.d;
                        NullChecks.checkNotNull(typeParameterDescriptor);
                        arrayList.add(new kotlin.reflect.jvm.internal.q(dVar, typeParameterDescriptor));
                    }
                    return arrayList;
                }
            case 1:
                {
                    KClassImpl kClassImpl = (KClassImpl) captured;
                    PropertyReference<Object>[] properties = KClassImpl.a.o;
                    NullChecks.checkParameter("", kClassImpl);
                    int kClassFlag = KClassImpl.d_3;
                    ClassIdentifier classId = kClassImpl.E();
                    // Module data comes through the class's lazily computed data, and its
                    // components supply both the module and the deserializer used below.
                    KDeclarationContainerImpl.a data = (KClassImpl.a) kClassImpl.c.getValue();
                    PropertyReference<Object> moduleProperty = KDeclarationContainerImpl.a.b[0];
                    Object value = data.a_4.invoke();
                    NullChecks.checkExpression("getValue(...)", value);
                    ModuleData moduleData = (ModuleData) value;
                    ComponentSet components = moduleData.components;
                    ModuleInfo module = components.module;
                    boolean isLocal = classId.isLocal;
                    Class cls = kClassImpl.b;
                    ClassDescriptor2 descriptor;
                    // Local classes that carry Kotlin Metadata are deserialized straight from the
                    // class id; all other classes are looked up in the module.
                    if (isLocal && cls.isAnnotationPresent(Metadata.class)) {
                        descriptor = components.deserializeClass(classId);
                    } else {
                        descriptor = FindClassInModuleKt.a(module, classId);
                    }
                    // When nothing resolved, synthetic classes get a descriptor from D; for other
                    // classes the class header kind decides between D and an error.
                    if (descriptor == null) {
                        if (cls.isSynthetic()) {
                            descriptor = KClassImpl.D(classId, moduleData);
                        } else {
                            ReflectClass reflectClass = ((ReflectClass.Loader) null).create(cls);
                            if (reflectClass != null) {
                                KotlinClassHeader header = reflectClass.classHeader;
                                if (header != null) {
                                    headerKind = header.a_4;
                                    result = headerKind;
                                }
                            }
                            // result stays null when there is no reflect class or no header, which
                            // selects -1. Cases -1 and 6 report an unresolved class, 1 to 4 fall
                            // back to D, 5 reports an unknown class, and any other mapped value
                            // throws NoWhenBranchMatchedException.
                            switch (result == null ? -1
                                    : ((KClassImpl.b) null).$SwitchMap$kotlin$reflect$jvm$internal$impl$load$kotlin$header$KotlinClassHeader$Kind[headerKind.ordinal()]) {
                                case -1:
                                case 6:
                                    {
                                        // With no header found, the message ends in "(kind =
                                        // null)".
                                        String message = "Unresolved class: " + cls + " (kind = " + result + ")";
                                        throw new KotlinReflectionInternalError(message);
                                    }
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    descriptor = KClassImpl.D(classId, moduleData);
                                    break;
                                case 5:
                                    {
                                        String message = "Unknown class: " + cls + " (kind = " + result + ")";
                                        throw new KotlinReflectionInternalError(message);
                                    }
                                default:
                                    throw new NoWhenBranchMatchedException();
                            }
                        }
                    }
                    return descriptor;
                }
            case 2:
                {
                    // Evaluates m and then n, null-checking each value, and passes n's collection
                    // first and m's second to C0.
                    KClassImpl.a aVar = (KClassImpl.a) captured;
                    PropertyReference<Object>[] properties = KClassImpl.a.o;
                    NullChecks.checkParameter("", aVar);
                    PropertyReference<Object>[] allProperties = KClassImpl.a.o;
                    PropertyReference<Object> firstProperty = allProperties[13];
                    Object value2 = aVar.m.invoke();
                    NullChecks.checkExpression("getValue(...)", value2);
                    Collection collection = (Collection) value2;
                    PropertyReference<Object> secondProperty = allProperties[14];
                    Object value3 = aVar.n.invoke();
                    NullChecks.checkExpression("getValue(...)", value3);
                    return kotlin.collections.d.C0((Collection) value3, collection);
                }
            case 3:
                {
                    kotlin.reflect.jvm.internal.g gVar = (kotlin.reflect.jvm.internal.g) captured;
                    int gFlag = kotlin.reflect.jvm.internal.g.r;
                    NullChecks.checkParameter("", gVar);
                    // Wraps the g in a new g.a on every call; nothing is reused between calls.
                    return new kotlin.reflect.jvm.internal.g.a<>(gVar);
                }
            case 4:
                {
                    // The captured value is cast to m but used through its n type, and whatever
                    // u() returns is passed back directly.
                    kotlin.reflect.jvm.internal.n nVar = (kotlin.reflect.jvm.internal.m) captured;
                    int mFlag = kotlin.reflect.jvm.internal.m.o;
                    NullChecks.checkParameter("", nVar);
                    return nVar.u();
                }
            case 5:
                {
                    // Builds the argument map for a Java retention annotation: a one-entry map
                    // naming the matching Kotlin retention entry, or otherwise the result of
                    // e.Y().
                    JavaAnnotationBase annotationBase = (JavaRetentionAnnotation) captured;
                    PropertyReference<Object>[] properties = JavaRetentionAnnotation.properties;
                    NullChecks.checkParameter("", annotationBase);
                    Map<String, EnumSet<KotlinTarget>> targets = JavaAnnotationMaps.targets;
                    JavaAnnotation annotation = annotationBase.annotation;
                    EnumArgument enumArgument;
                    if (annotation instanceof EnumArgument) {
                        enumArgument = (EnumArgument) annotation;
                    } else {
                        enumArgument = null;
                    }
                    KotlinRetention retention;
                    EnumEntryValue entryValue;
                    // The lookup uses the entry's string form, so an unmapped entry leaves
                    // entryValue null, the same as a non-enum annotation.
                    if (enumArgument != null && (retention = JavaAnnotationMaps.retentions.get(enumArgument.getEntry().asString())) != null) {
                        Config config = BuiltinNames.FqNames.retention;
                        NullChecks.checkParameter("topLevelFqName", config);
                        // The retention class id is split from its top-level name into the parent
                        // name and the short name.
                        Config parent = config.parent();
                        Name shortName = NameHelpers.checkedShortName("parent(...)", parent, config, "shortName(...)");
                        ClassIdentifier retentionClassId = new ClassIdentifier(parent, shortName);
                        Name entryName = Name.identifier(retention.name());
                        entryValue = new EnumEntryValue(retentionClassId, entryName);
                    } else {
                        entryValue = null;
                    }
                    if (entryValue != null) {
                        Name name = AnnotationNames.value;
                        // The map's only key is the annotation value name.
                        result = MapUtils.mapOf(new Pair<>(name, entryValue));
                    }
                    return result == null ? kotlin.collections.e.Y() : result;
                }
            case 6:
                {
                    // Creates a deserialized scope for each binary class in the package fragment
                    // and skips any the factory returns null for.
                    PackageScopeHolder holder = (PackageScopeHolder) captured;
                    PropertyReference<Object>[] properties = PackageScopeHolder.properties;
                    NullChecks.checkParameter("", holder);
                    PackageFragment fragment = holder.fragment;
                    PropertyReference<Object> binaryClassesProperty = PackageFragment.properties[0];
                    // Only the values of the binary-class map matter; the map is read through its
                    // storage property.
                    Iterable values = ((Map) StorageValues.read(fragment.binaryClasses, binaryClassesProperty)).values();
                    ArrayList arrayList2 = new ArrayList<>();
                    for (kotlin.reflect.jvm.internal.impl.load.kotlin.i iVar : (Iterable<kotlin.reflect.jvm.internal.impl.load.kotlin.i>) values) {
                        DeserializedScope scope = ((JavaComponents) holder.context.components).scopeFactory.createScope(fragment, iVar);
                        if (scope != null) {
                            arrayList2.add(scope);
                        }
                    }
                    // Passing a zero-length array lets toArray size the result, so a package with
                    // no scopes yields an empty array.
                    return (ScopeView[]) CollectionUtils.filterOutSentinels(arrayList2).toArray(new ScopeView[0]);
                }
            case 7:
                {
                    kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.b bVar = (kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.a) captured;
                    int aFlag = kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.a.v;
                    NullChecks.checkParameter("", bVar);
                    // Combines the results of a() and c() with SetOps.plus.
                    return SetOps.plus(bVar.a(), bVar.c());
                }
            case 8:
                {
                    EnumMemberScope scope = (EnumMemberScope) captured;
                    PropertyReference<Object>[] properties = EnumMemberScope.properties;
                    NullChecks.checkParameter("", scope);
                    ClassDescriptor2 classDescriptor = scope.classDescriptor;
                    // Returns the functions made by createValuesFunction and createValueOfFunction
                    // for the scope's class, in that order.
                    return MiscUtils.listOfElements(new kotlin.reflect.jvm.internal.impl.descriptors.g[]{SyntheticMembers.createValuesFunction(classDescriptor), SyntheticMembers.createValueOfFunction(classDescriptor)});
                }
            case 9:
                // Delegates to the static H0 helper with the captured descriptor.
                return DeserializedClassDescriptor.H0((DeserializedClassDescriptor) captured);
            default:
                {
                    // Indexes every type alias by name. A later alias with the same name replaces
                    // the earlier value but keeps the first insertion position.
                    DeserializedMembers.Index index = (DeserializedMembers.Index) captured;
                    PropertyReference<Object>[] properties = ((DeserializedMembers.Index) null).properties;
                    NullChecks.checkParameter("", index);
                    PropertyReference<Object> entriesProperty = ((DeserializedMembers.Index) null).properties[2];
                    Iterable entries = (List) StorageValues.read(index.allTypeAliases, entriesProperty);
                    int capacity = MapUtils.capacity(CollectionExtensions.sizeOrDefault(entries, 10));
                    // The capacity comes from MapUtils.capacity of the list size (10 when the size
                    // is unknown) and is raised to at least 16; any computed value below 16
                    // becomes 16.
                    int initialCapacity = capacity < 16 ? 16 : capacity;
                    Map linkedHashMap = new LinkedHashMap<>(initialCapacity);
                    for (Object entry : entries) {
                        Name name = ((NamedDescriptor) entry).getName();
                        NullChecks.checkExpression("getName(...)", name);
                        linkedHashMap.put(name, entry);
                    }
                    return linkedHashMap;
                }
        }
    }
}
