/*
 * Abstract g10 subtype whose two abstract methods each return cn2.
 */
package unnamed

abstract class vp2 : g10 {

    abstract fun u0(type: kotlin.reflect.jvm.internal.impl.types.checker.c): cn2

    abstract fun D(refiner: my4, type: kotlin.reflect.jvm.internal.impl.types.checker.c): cn2
}
