package unnamed

/**
 * An implementation of the [ValueProvider] interface that keeps a constant value.
 *
 * @param <T> the type of the value.
 * @property value the value.
 */
class ValueHolder2<T : Any>(
    override val value: T,
    contextType: ContextTypeHolder
) : NamedItem(contextType), ValueProvider<T>
