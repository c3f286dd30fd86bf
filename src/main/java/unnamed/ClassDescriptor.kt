/*
 * Interface extending DeclarationDescriptor with subtype checks, declaration scopes, built-in
 * types, package and filtered sub-package lookups, and a generic capability-based transform.
 */
package unnamed

interface ClassDescriptor : DeclarationDescriptor {
    fun isSubclassOf(unitType: ClassDescriptor): Boolean

    fun getDeclarationScope(): List<ClassDescriptor>

    fun getBuiltIns(): BuiltInTypes

    fun getSubPackagesOf(fqName: QualifiedName, nameFilter: (Name) -> Boolean): Collection<QualifiedName>

    fun getPackage(fqName: QualifiedName): PackageView

    fun <T> transformWith(handler: CapabilityKey): T
}
