package unnamed

import androidx.compose.ui.semantics.a

/**
 * A subset of the interface for modifying semantics properties.
 * [setValue] sets a single key-value pair.
 */
interface SemanticsSetter {
    /**
     * The key's type parameter fixes the value's type.
     */
    fun <T> setValue(key: a<T>, value: T)
}
