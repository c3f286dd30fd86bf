/*
 * Holds the context for collecting type-qualifier annotations on a signature part, and resolves
 * the qualifier name of a type.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.AnnotationQualifierApplicabilityType

class TypeQualifierCollector(
    val annotationOwner: AnnotatedContainer?,
    val isDefault: Boolean,
    val containerContext: ResolverContext,
    val containerApplicabilityType: AnnotationQualifierApplicabilityType,
    val isForWarningOnly: Boolean
) : SignaturePartsBase<AnnotationData>() {

    /**
     * Throws if the context's components are not ResolverComponents.
     */
    val settings: TypeQualifierResolver get() = (containerContext.components as ResolverComponents).qualifierResolver

    fun getTypeQualifierDescriptor(type: AnnotatedType): QualifiedName? {
        // Yields null when the type has no declaration or its declaration is not a ClassSymbol.
        val classSymbol = type.typeConstructor().declarationDescriptor() as? ClassSymbol
        return if (classSymbol != null) DescriptorNaming.fqNameOf(classSymbol) else null
    }
}
