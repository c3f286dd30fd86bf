/*
 * Adds to StoreBase a map that keeps its keys in insertion order.
 */
package unnamed

class OrderedStore : StoreBase() {
   val map = LinkedHashMap<Any, Any>()
}
