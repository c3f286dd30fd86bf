/*
 * Packs six one-argument functions into one class: kind picks the behaviour, and target, captured
 * at construction, is the object each case works on. The cases create package fragments and
 * package views for a name, filter a Java class's reflected methods, look up functions by name in
 * a member scope, hand media load events to a handler, and deserialize a class descriptor from a
 * class key. The last case can call back into deserializer.classes for an outer class, so a nested
 * class is built after the class that contains it.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;

import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Class;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$TypeTable;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$VersionRequirementTable;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor;

public final class SwitchFunction implements Function1 {
    /**
     * Values 0 to 4 select the named cases. Every other value falls to class deserialization,
     * which casts target to ClassDeserializer.
     */
    public final int kind;
    public final Object target;

    public SwitchFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p0) {

        switch (this.kind) {
            case 0:
                PackageFragmentProvider provider = (PackageFragmentProvider) this.target;

                Config fqName = (Config) p0;

                Intrinsics.checkParameterNotNull("this$0", provider);
                Intrinsics.checkParameterNotNull("fqName", fqName);

                ModuleDescriptor module = provider.module;
                return new PackageFragment(module, fqName);
            case 1:
                ModuleContext moduleContext = (ModuleContext) this.target;

                Config fqName2 = (Config) p0;

                Intrinsics.checkParameterNotNull("this$0", moduleContext);
                Intrinsics.checkParameterNotNull("fqName", fqName2);
                // The package view factory builds the view from this module context, the name and
                // the module's storage manager.
                return moduleContext.packageViewFactory.create(moduleContext, fqName2, moduleContext.storageManager);
            case 2:
                kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.a javaClass = (kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.a) this.target;

                Method method = (Method) p0;
                Intrinsics.checkParameterNotNull("this$0", javaClass);

                // Skips synthetic methods and the generated values()/valueOf(String) of enums
                boolean include = false;
                if (!method.isSynthetic()) {
                    if (javaClass.a.isEnum()) {
                        String name = method.getName();
                        if (Intrinsics.areEqual(name, "values")) {
                            Class[] parameterTypes = method.getParameterTypes();
                            Intrinsics.checkExpressionNotNull("getParameterTypes(...)", parameterTypes);
                            // Example for an enum: values() with no parameters is excluded, while
                            // a values(int) overload is kept.
                            if (parameterTypes.length != 0) {
                                include = true;
                            }
                        } else if (!Intrinsics.areEqual(name, "valueOf")
                                || !Arrays.equals(method.getParameterTypes(), new Class[]{String.class})) {
                            include = true;
                        }
                    } else {
                        // For a non-enum class, every non-synthetic method is kept.
                        include = true;
                    }
                }
                return include;
            case 3:
                Name name3 = (Name) this.target;

                MemberScope memberScope = (MemberScope) p0;
                int i = MemberLookup.mode;
                Intrinsics.checkParameterNotNull("$name", name3);
                Intrinsics.checkParameterNotNull("it", memberScope);
                // Returns the functions named by target in the given scope, passing
                // WHEN_GET_SUPER_MEMBERS as the lookup location.
                return memberScope.getFunctions(name3, NoLookupLocation.WHEN_GET_SUPER_MEMBERS);
            case 4:
                MediaLoadHandler handler = (MediaLoadHandler) this.target;

                MediaLoadEvent event = (MediaLoadEvent) p0;
                int i2 = MediaLoadHandler.mode;
                Intrinsics.checkParameterNotNull("this$0", handler);
                // checkNotNull throws on a null event before the handler sees it; the handler's
                // result is returned unchanged.
                Intrinsics.checkNotNull(event);
                return handler.handle(event);
            default:
                ClassDeserializer deserializer = (ClassDeserializer) this.target;

                ClassDeserializer.ClassKey key = (ClassDeserializer.ClassKey) p0;

                Set<ClassId> excluded = ClassDeserializer.excludedClassIds;
                Intrinsics.checkParameterNotNull("this$0", deserializer);
                Intrinsics.checkParameterNotNull("key", key);

                DeserializationComponents components = deserializer.components;

                // Registered class descriptor factories get the first chance, in iteration order.
                // The first non-null descriptor wins and skips everything below, including the
                // exclusion check.
                Iterator<ClassDescriptorFactory> iterator = components.classDescriptorFactories.iterator();

                ClassId classId = key.classId;
                while (iterator.hasNext()) {
                    ClassDescriptor created = iterator.next().createClass(classId);
                    if (created != null) {
                        return created;
                    }
                }

                // Excluded class ids stop here with null, but only after no factory has produced
                // them.
                if (ClassDeserializer.excludedClassIds.contains(classId)) {
                    return null;
                }
                ClassData classData = key.classData;
                // A key may already carry class data; otherwise the finder is asked, and if it has
                // no data the class cannot be built.
                if (classData == null) {
                    classData = components.classDataFinder.findClassData(classId);
                    if (classData == null) {
                        return null;
                    }
                }
                ClassId outerClassId = classId.getOuterClassId();
                ItemInfoProvider itemInfoProvider = classData.itemInfoProvider;
                ProtoBuf$Class proto = classData.classProto;
                BinaryVersion binaryVersion = classData.binaryVersion;
                DeserializationContext context;
                // A top-level class needs a package fragment for its package, while a nested class
                // takes its context from the outer class.
                if (outerClassId == null) {
                    Config packageFqName = classId.packageFqName;
                    Iterator iterator2 = CoroutineProbes.getPackageFragments(components.packageFragmentProvider, packageFqName).iterator();
                    // Takes the first fragment that is not deserialized or that declares the class
                    Object found = null;
                    while (iterator2.hasNext()) {
                        Object next = iterator2.next();

                        ClassifierScope fragment = (ClassifierScope) next;
                        // A fragment that isn't deserialized is accepted without checking names; a
                        // deserialized fragment must list the short class name.
                        if (!(fragment instanceof DeserializedPackageFragment)) {
                            found = next;
                            break;
                        }
                        DeserializedPackageFragment deserializedFragment = (DeserializedPackageFragment) fragment;
                        Name shortName = classId.getShortClassName();
                        if (((PackageMemberScope) ((DeserializedPackageFragmentImpl) deserializedFragment).getMemberScope()).getClassNames().contains(shortName)) {
                            found = next;
                            break;
                        }
                    }

                    ClassifierScope packageFragment = (ClassifierScope) found;
                    // If none of the package's fragments matches, the result is null.
                    if (packageFragment == null) {
                        return null;
                    }
                    ProtoBuf$TypeTable typeTable = proto.H0();
                    Intrinsics.checkExpressionNotNull("getTypeTable(...)", typeTable);
                    TypeTable typeTable2 = new TypeTable(typeTable);
                    VersionRequirementTable emptyTable = VersionRequirementTable.EMPTY;
                    ProtoBuf$VersionRequirementTable versionRequirementTable = proto.I0();
                    Intrinsics.checkExpressionNotNull("getVersionRequirementTable(...)", versionRequirementTable);
                    VersionRequirementTable requirements = VersionRequirementTable.Factory.create(versionRequirementTable);
                    // A new context is built from that fragment with tables read from the class
                    // proto; the last argument is passed as null.
                    context = deserializer.components.createContext(packageFragment, itemInfoProvider, typeTable2, requirements, binaryVersion, null);
                } else {
                    ClassDeserializer.ClassKey outerKey = new ClassDeserializer.ClassKey(outerClassId, null);
                    // Example: for Outer.Inner, this resolves Outer through deserializer.classes
                    // with a key that has no class data, which reaches the top-level branch for
                    // Outer. Inner is built only if Outer is deserialized and lists Inner among
                    // its class names.
                    ClassDescriptor outerClass = (ClassDescriptor) deserializer.classes.invoke(outerKey);
                    DeserializedClassDescriptor outerDescriptor = outerClass instanceof DeserializedClassDescriptor ? (DeserializedClassDescriptor) outerClass : null;
                    if (outerDescriptor == null) {
                        return null;
                    }
                    Name shortName = classId.getShortClassName();
                    if (!outerDescriptor.I0().getClassNames().contains(shortName)) {
                        return null;
                    }
                    // The nested class reuses a context taken from the outer descriptor instead of
                    // building a new one.
                    context = outerDescriptor.l;
                }
                SourceElements sourceElement = classData.sourceElement;
                // The descriptor is built from the chosen context, the class proto, and the class
                // data's provider, binary version and source element.
                return new DeserializedClassDescriptor(context, proto, itemInfoProvider, binaryVersion, sourceElement);
        }
    }
}
