/*
 * A shared ArrayMapStorage built from zero and empty long and object arrays.
 */
package unnamed

val EmptyStorage = ArrayMapStorage(0, LongArray(0), arrayOfNulls<Any>(0))
