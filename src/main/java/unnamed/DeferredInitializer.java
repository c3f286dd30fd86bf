/*
 * A lazy-value function whose kind, fixed at construction, picks one of sixteen branches, and the
 * receiver is cast to whatever type that branch expects. Most branches null-check the receiver,
 * read state from a Kotlin reflection or descriptor object, and build a collection, descriptor or
 * helper from it. One branch runs a stored factory once and then clears it. Every kind outside 0
 * to 14 reaches the default branch.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.builders.ListBuilder;
import kotlin.reflect.jvm.internal.KClassImpl;
import kotlin.reflect.jvm.internal.KDeclarationContainerImpl;
import kotlin.reflect.jvm.internal.KPackageImpl;
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltIns;
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation;
import kotlin.reflect.jvm.internal.impl.load.java.ReportLevel;
import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor;

/** Lazily computed values; {@code kind} selects what is computed from {@code receiver}. */
public final class DeferredInitializer implements NoArgFunction {

    /**
     * Kinds 0 to 14 each have their own branch; any other value, negatives included, takes the
     * default branch.
     */
    public final int kind;
    /**
     * Must be of the type the chosen kind casts to, or invoke throws ClassCastException.
     */
    public final Object receiver;

    public DeferredInitializer(int kind, Object receiver) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Returns the receiver itself, only cast.
                return (ResolvedDescriptor) this.receiver;
            case 1:
                KClassImpl kClassImpl = (KClassImpl) this.receiver;
                PropertyRef<Object>[] kClassProperties = KClassImpl.a.o;
                NullChecks.checkNotNullParameter("this$0", kClassImpl);
                // Calls v on the class with INHERITED membership, passing the value reached
                // through its a() chain.
                return kClassImpl.v(kClassImpl.a().r().p(), KDeclarationContainerImpl.MemberBelonginess.INHERITED);
            case 2:
                int i = KPackageImpl.d;
                KPackageImpl kPackageImpl = (KPackageImpl) this.receiver;
                NullChecks.checkNotNullParameter("this$0", kPackageImpl);
                // Creates an instance of the package's inner class a, bound to this package.
                return kPackageImpl.new a();
            case 3:
                int i2 = kotlin.reflect.jvm.internal.k.p;
                kotlin.reflect.jvm.internal.k kVar = (kotlin.reflect.jvm.internal.k) this.receiver;
                NullChecks.checkNotNullParameter("this$0", kVar);
                // Wraps the receiver in a new k.a.
                return new kotlin.reflect.jvm.internal.k.a(kVar);
            case 4:
                kotlin.reflect.jvm.internal.n.b accessor = (kotlin.reflect.jvm.internal.n.b) this.receiver;
                PropertyRef<Object>[] accessorProperties = kotlin.reflect.jvm.internal.n.b.i;
                NullChecks.checkNotNullParameter("this$0", accessor);
                // Uses the declared getter when one exists; otherwise creates a default getter
                // with empty annotations for the same descriptor.
                GetterDescriptor getter = accessor.v().q().getGetter();
                return getter == null ? DescriptorFactories.createDefaultGetter(accessor.v().q(), AnnotationSet.Companion.EMPTY) : getter;
            case 5:
                kotlin.reflect.jvm.internal.q typeParameter = (kotlin.reflect.jvm.internal.q) this.receiver;
                PropertyRef<Object>[] typeParameterProperties = kotlin.reflect.jvm.internal.q.d;
                NullChecks.checkNotNullParameter("this$0", typeParameter);
                Iterable upperBounds = typeParameter.a_4.getUpperBounds();
                NullChecks.checkNotNullExpressionValue("getUpperBounds(...)", upperBounds);
                // Presized with collectionSizeOrDefault, with 10 as the default.
                ArrayList arrayList = new ArrayList(CollectionExtensions.collectionSizeOrDefault(upperBounds, 10));
                for (TypeRef typeRef : (Iterable<TypeRef>) upperBounds) {
                    // Each upper bound becomes one p wrapper with a null second argument, kept in
                    // bound order.
                    arrayList.add(new kotlin.reflect.jvm.internal.p(typeRef, null));
                }
                return arrayList;
            case 6:
                PropertyRef<Object>[] builtInsProperties = JvmBuiltIns.h;
                JvmBuiltIns jvmBuiltIns = (JvmBuiltIns) this.receiver;
                NullChecks.checkNotNullParameter("this$0", jvmBuiltIns);
                NoArgFunction<JvmBuiltIns.a> function0 = jvmBuiltIns.f;
                // The stored factory runs once and is then cleared, so a later call on the same
                // receiver finds null and throws the AssertionError.
                if (function0 == null) {
                    throw new AssertionError("JvmBuiltins instance has not been initialized properly");
                }
                JvmBuiltIns.a result = function0.invoke();
                jvmBuiltIns.f = null;
                return result;
            case 7:
                ReportSettings reportSettings = (ReportSettings) this.receiver;
                NullChecks.checkNotNullParameter("this$0", reportSettings);
                ListBuilder builder = MiscUtils.newListBuilder();
                // The global level comes first. An under-migration entry follows only when a
                // migration level is set, then one "@name:level" entry per user level in map
                // iteration order; for example, a user entry K with level description D adds
                // "@K:D".
                builder.add(reportSettings.globalLevel.getDescription());
                ReportLevel reportLevel = reportSettings.migrationLevel;
                if (reportLevel != null) {
                    builder.add("under-migration:" + reportLevel.getDescription());
                }
                for (Map.Entry entry : reportSettings.userLevels.entrySet()) {
                    builder.add("@" + entry.getKey() + ":" + ((ReportLevel) entry.getValue()).getDescription());
                }
                return (String[]) builder.x().toArray(new String[0]);
            case 8:
                JavaAnnotationResolver resolver = (JavaAnnotationResolver) this.receiver;
                PropertyRef<Object>[] resolverProperties = JavaAnnotationResolver.PROPERTIES;
                NullChecks.checkNotNullParameter("this$0", resolver);
                ArrayList arguments = resolver.annotation.arguments();
                ArrayList arrayList2 = new ArrayList();
                for (Object obj2 : arguments) {
                    AnnotationArgument argument = (AnnotationArgument) obj2;
                    Identifier name = argument.getName();
                    // Unnamed arguments are filed under the default argument name.
                    if (name == null) {
                        name = AnnotationNames.DEFAULT_ARGUMENT;
                    }
                    ArgumentValue value = resolver.resolveArgument(argument);
                    // Arguments whose value does not resolve are dropped rather than paired with
                    // null.
                    Pair pair = value != null ? new Pair(name, value) : null;
                    if (pair != null) {
                        arrayList2.add(pair);
                    }
                }
                return kotlin.collections.e.g0(arrayList2);
            case 9:
                kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.a scope = (kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.a) this.receiver;
                int scopeIndex = kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.a.v;
                NullChecks.checkNotNullParameter("this$0", scope);
                Iterable members = scope.o.p();
                ArrayList arrayList3 = new ArrayList();
                for (Object obj3 : members) {
                    // Only members whose isIncluded returns true are kept.
                    if (((JavaMemberInfo) obj3).isIncluded()) {
                        arrayList3.add(obj3);
                    }
                }
                int capacity = MapUtils.mapCapacity(CollectionExtensions.collectionSizeOrDefault(arrayList3, 10));
                // The initial capacity is never below 16.
                if (capacity < 16) {
                    capacity = 16;
                }
                LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
                for (Object obj4 : arrayList3) {
                    // Keyed by name in member order; a later member with the same name replaces
                    // the earlier one.
                    linkedHashMap.put(((JavaMemberInfo) obj4).getName(), obj4);
                }
                return linkedHashMap;
            case 10:
                PropertyRef<Object>[] partsProperties = PackagePartsHolder.PROPERTIES;
                PackagePartsHolder partsHolder = (PackagePartsHolder) this.receiver;
                NullChecks.checkNotNullParameter("this$0", partsHolder);
                HashMap map = new HashMap();
                PropertyRef<Object> kProperty = PackagePartsHolder.PROPERTIES[0];
                Map map2 = (Map) LazyValues.getValue(partsHolder.binaryClasses, kProperty);
                // Each binary class maps to the facade that owns it. A multifile part maps to its
                // named facade and is skipped when the header names none; a file facade maps to
                // itself; other kinds are left out.
                for (Map.Entry entry2 : (Set<Map.Entry>) map2.entrySet()) {
                    String str = (String) entry2.getKey();
                    kotlin.reflect.jvm.internal.impl.load.kotlin.i binaryClass = (kotlin.reflect.jvm.internal.impl.load.kotlin.i) entry2.getValue();
                    InternalClassName className = InternalClassName.byInternalName(str);
                    KotlinClassHeader header = binaryClass.a();
                    switch (header.a_4) {
                        case MULTIFILE_CLASS_PART:
                            String facadeName = header.a_4 == KotlinClassHeader.Kind.MULTIFILE_CLASS_PART ? header.f : null;
                            if (facadeName != null) {
                                map.put(className, InternalClassName.byInternalName(facadeName));
                            }
                            break;
                        case FILE_FACADE:
                            map.put(className, className);
                            break;
                        default:
                            break;
                    }
                }
                return map;
            case 11:
                TypeScopeResolver typeResolver = (TypeScopeResolver) this.receiver;
                NullChecks.checkNotNullParameter("this$0", typeResolver);
                // Resolves a scope request built from the subject, with null and 3 as the other
                // arguments.
                return typeResolver.resolve(ScopeRequests.Companion.create(typeResolver.subject, null, 3));
            case 12:
                MemberScopeBase classScope = (DeserializedClassDescriptor.a) this.receiver;
                int descriptorIndex = DeserializedClassDescriptor.a.k;
                NullChecks.checkNotNullParameter("this$0", classScope);
                KindFilter allKinds = KindFilter.ALL;
                ScopeDefaults.INSTANCE.getClass();
                // Computes every descriptor, using the all-kinds filter and the accept-all
                // predicate.
                return classScope.computeDescriptors(allKinds, AcceptAllPredicate.INSTANCE, NoLookupLocation.WHEN_GET_ALL_DESCRIPTORS);
            case 13:
                MemberScopeBase.Contents contents = (MemberScopeBase.Contents) this.receiver;
                PropertyRef<Object>[] contentsProperties = MemberScopeBase.Contents.PROPERTIES;
                NullChecks.checkNotNullParameter("this$0", contents);
                new ArrayList();
                contents.getClass();
                throw null;
            case 14:
                AnnotationsOwner owner = (AnnotationsOwner) this.receiver;
                NullChecks.checkNotNullParameter("this$0", owner);
                DecodingContext context = owner.context;
                // Loads annotations for the owner's proto with the context's name resolver, then
                // passes the list to d.Q0.
                return kotlin.collections.d.Q0(context.components.annotationLoader.loadAnnotations(owner.proto, context.nameResolver));
            default:
                DeferredList deferredList = (DeferredList) this.receiver;
                NullChecks.checkNotNullParameter("this$0", deferredList);
                // Returns null when no supplier was set; otherwise returns the supplier's result,
                // which must be a List.
                NoArgFunction supplier = deferredList.supplier;
                return supplier != null ? (List) supplier.invoke() : null;
        }
    }
}
