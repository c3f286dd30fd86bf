package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The feature store over the known feature configs: a config reads its stored value, or its
 * default while none is stored. Every value set, and every value on refresh, is also emitted on
 * stateFlow.
 */
class FeatureConfigRepository(
    private val configs: List<ConfigOption<Any>>,
    private val storage: FeatureConfigStorage
) : FeatureStore {

    private val changes = MutableSharedFlow<Pair<ConfigOption<out Any>, Any>>(extraBufferCapacity = 64)

    override val stateFlow: Flow<Pair<ConfigOption<out Any>, Any>> = changes

    override fun <T> getValue(configOption: ConfigOption<out T>): T =
        storage.get(configOption) ?: configOption.defaultValue

    override fun isEnabled(configOption: ConfigOption<Boolean>): Boolean = getValue(configOption)

    override fun <T> setValue(configOption: ConfigOption<out T>, value: T) {
        storage.put(configOption, value)
        @Suppress("UNCHECKED_CAST")
        changes.tryEmit((configOption as ConfigOption<Any>) to (getValue(configOption) as Any))
    }

    override fun getAll(): List<ConfigOption<Any>> = configs

    override fun refresh() {
        configs.forEach { changes.tryEmit(it to getValue(it)) }
    }
}
