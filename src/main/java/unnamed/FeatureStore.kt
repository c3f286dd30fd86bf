package unnamed

/**
 * Reads, writes and lists config options, exposes option-value pairs as a flow, and can refresh.
 */
interface FeatureStore {
    fun <T> getValue(configOption: ConfigOption<out T>): T
    fun isEnabled(configOption: ConfigOption<Boolean>): Boolean

    fun <T> setValue(configOption: ConfigOption<out T>, value: T)

    fun getAll(): List<ConfigOption<Any>>

    val stateFlow: kotlinx.coroutines.flow.Flow<Pair<ConfigOption<out Any>, Any>>

    fun refresh()
}
