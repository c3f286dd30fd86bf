/*
 * Open base class adding nothing to LegacyComponent.
 */
package unnamed

open class LegacyBase : LegacyComponent()
