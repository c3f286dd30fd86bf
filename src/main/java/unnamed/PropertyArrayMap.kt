/*
 * Passes its key descriptor and CounterState array straight to AbstractMapHolder and adds nothing.
 */
package unnamed

public class PropertyArrayMap<K, V> public constructor(key: MapKeyDescriptor, values: Array<CounterState>) : AbstractMapHolder<K, V, V>(key, values)
