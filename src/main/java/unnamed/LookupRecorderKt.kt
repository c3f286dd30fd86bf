/*
 * Two lookup-recording extensions on Sentinel2; each reads from.location only when the receiver is
 * not Sentinel2.Default, and the package variant first calls the name accessors.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation

public fun Sentinel2.recordLookup(from: NoLookupLocation, scopeOwner: ClassDescriptor2, name: at2) {
	if (this === Sentinel2.Default) return
	from.location
}

public fun Sentinel2.recordPackageLookup(from: NoLookupLocation, scopeOwner: PackageFragment, name: at2) {
	scopeOwner.getFqName().b()
	name.e()
	if (this !== Sentinel2.Default)
		from.location
}
