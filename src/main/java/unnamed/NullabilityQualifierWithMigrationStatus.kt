/*
 * Pairs a nullability qualifier with a flag for warning-only enforcement.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier

data class NullabilityQualifierWithMigrationStatus(
	val qualifier: NullabilityQualifier,
	val isForWarningOnly: Boolean
)
