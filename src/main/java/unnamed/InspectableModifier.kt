/*
 * Inspectable value whose configuration is built once, at construction. Equality and hashing go by
 * that configuration alone, not by identity.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger

class InspectableModifier(
    enabled: Boolean,
    properties: Callback1,
    inspectorInfo: Callback1
) : InspectorValueInfo(inspectorInfo), InspectableValue {
    val inspectorProperties = InspectorInfo().apply {
        isEnabled = enabled
        isClearing = false
        // Runs last, so the callback can override the two flags set just above.
        properties.invoke(this)
    }

    override val configuration: InspectorInfo
        get() = inspectorProperties

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any other type yields null, which never equals the non-null properties.
        return inspectorProperties == (other as? InspectableModifier)?.inspectorProperties
    }

    override fun hashCode(): Int {
        return inspectorProperties.hashCode()
    }

    companion object {
        @JvmField
        val instanceCounter = AtomicInteger(0)
    }
}
