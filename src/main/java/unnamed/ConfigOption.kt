package unnamed

/**
 * Declared as getters, so Java implementers override plain methods.
 */
interface ConfigOption<T> {
    fun getDefaultValue(): T
    fun getId(): String
    fun getName(): String
}
