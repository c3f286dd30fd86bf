/*
 * Holds one shared lazy value that LazyFactory builds from a ValueInitializer created with
 * argument 2.
 */
package unnamed

object LazyHolder {

  val sharedLazy = LazyFactory.create(ValueInitializer(2))
}
