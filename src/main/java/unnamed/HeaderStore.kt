/*
 * Interface for a multimap from names to lists of strings: read all entries, all names or one
 * name's values, set a name's values, clear, and test for emptiness.
 */
package unnamed

/**
 * Multimap of names to string values.
 */
interface HeaderStore {

    fun entries(): kotlin.collections.Set<Map.Entry<kotlin.String, kotlin.collections.List<kotlin.String>>>

    fun setValues(name: kotlin.String, values: Iterable<kotlin.String>)

    fun getValues(name: kotlin.String): kotlin.collections.List<kotlin.String>

    fun clear()

    fun isEmpty(): kotlin.Boolean

    fun names(): kotlin.collections.Set<kotlin.String>
}
