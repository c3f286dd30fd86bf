/*
 * Holds five dependencies and builds one of two component bundles from them, with classId picking
 * which. With classId 0, get() builds JavaResolverComponents; any other value builds
 * ProcessingComponents. Each argument is fetched through the matching field's provider at call
 * time. A second constructor stores a ComponentsHolder, a type parameter resolver and one Lazy
 * used for two fields, plus a LazyDependencies built over this object. The two getters read fields
 * from that holder.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ComponentsProvider implements MembersProvider {
    public final int classId;
    public final Object components;
    public final Object delegateCopy;
    public final Object delegateForDefaultTypeQualifiers;
    public final Object lazyDependencies;
    public final Object typeParameterResolver;

    public ComponentsProvider(Provider components, Provider typeParameterResolver, MembersProvider delegateForDefaultTypeQualifiers, Provider delegateCopy, Provider lazyDependencies, int classId) {
        this.classId = classId;
        this.components = components;
        this.typeParameterResolver = typeParameterResolver;
        this.delegateForDefaultTypeQualifiers = delegateForDefaultTypeQualifiers;
        this.delegateCopy = delegateCopy;
        this.lazyDependencies = lazyDependencies;
    }

    /**
     * Every call runs new, so each call returns a fresh bundle. Providers are queried in field
     * order: components, typeParameterResolver, delegateForDefaultTypeQualifiers, delegateCopy,
     * lazyDependencies.
     */
    @Override
    public final Object get() {
        switch (this.classId) {
            case 0:
                return new JavaResolverComponents((JavaClassFinder) ((Provider) this.components).get(), (JavaClassFinder) ((Provider) this.typeParameterResolver).get(), (SignatureEnhancer) ((Provider) this.delegateForDefaultTypeQualifiers).get(), (ExternalAnnotations) ((Provider) this.delegateCopy).get(), (ModuleAnnotations) ((Provider) this.lazyDependencies).get());
            default:
                return new ProcessingComponents((Executor) ((Provider) this.components).get(), (SignatureSource) ((Provider) this.typeParameterResolver).get(), (ClassLoaderProvider) ((Provider) this.delegateForDefaultTypeQualifiers).get(), (Closeable2) ((Provider) this.delegateCopy).get(), (ValueProvider2) ((Provider) this.lazyDependencies).get());
        }
    }

    /**
     * Works only when components holds a ComponentsHolder, as the three-argument constructor
     * stores; otherwise this cast throws ClassCastException.
     */
    public final ClassDescriptor getOrigin() {
        return ((ComponentsHolder) this.components).origin;
    }

    public final StorageFactory getLanguageVersion() {
        return ((ComponentsHolder) this.components).storageFactory;
    }

    public ComponentsProvider(ComponentsHolder componentsHolder, TypeParameterResolver typeParameterResolver, Lazy lazy) {
        this.classId = 2;
        Intrinsics.checkNotNullParameter("components", componentsHolder);
        Intrinsics.checkNotNullParameter("typeParameterResolver", typeParameterResolver);
        Intrinsics.checkNotNullParameter("delegateForDefaultTypeQualifiers", lazy);
        this.components = componentsHolder;
        this.typeParameterResolver = typeParameterResolver;
        this.delegateForDefaultTypeQualifiers = lazy;
        // The same Lazy backs both delegate fields.
        this.delegateCopy = lazy;
        // Built last, so it receives this with every other field already assigned.
        this.lazyDependencies = new LazyDependencies(this, typeParameterResolver);
    }
}
