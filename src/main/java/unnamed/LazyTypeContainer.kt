/*
 * Computes its type once, lazily, through a not-null lazy value from the storage manager.
 */
package unnamed

public class LazyTypeContainer(
    storageManager: StorageFactory,
    compute: Function0<WrappedType>
) : TypeHolderBase() {
    val lazyType = storageManager.createNotNullLazyValue { compute() }

    override fun computeType() = lazyType()
}
