/*
 * An open subclass of PlainAdapterBase that adds no members.
 */
package unnamed

open class PlainAdapter : PlainAdapterBase()
