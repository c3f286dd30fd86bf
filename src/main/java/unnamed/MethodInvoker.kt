/*
 * Invokes interface default methods on a proxy, with the variant picked once when the companion is
 * initialized. Where java.util.Optional loads, instance is a LookupInvoker; otherwise it is an
 * UnsupportedInvoker whose isDefault is false and whose invokeDefault throws
 * UnsupportedOperationException, so callers check isDefault first.
 */
package unnamed

import java.lang.invoke.MethodHandles
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

abstract class MethodInvoker {
    open fun isDefault(method: Method): Boolean {
        return false
    }

    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    open fun invokeDefault(method: Method, declaringClass: Class<*>, proxy: Any, vararg args: Any?): Any? {
        throw UnsupportedOperationException()
    }

    class UnsupportedInvoker : MethodInvoker()

    class LookupInvoker : MethodInvoker() {
        @Throws(
            IllegalAccessException::class,
            InstantiationException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        override fun invokeDefault(
            method: Method,
            declaringClass: Class<*>,
            proxy: Any,
            vararg args: Any?
        ): Any {
            return try {
                // The private Lookup constructor is opened so that unreflectSpecial can bind the
                // interface's own method body to the proxy, bypassing the proxy's dispatch.
                val ctor = MethodHandles.Lookup::class.java.getDeclaredConstructor(Class::class.java, Int::class.javaPrimitiveType)
                ctor.isAccessible = true
                // The argument array is spread into individual arguments.
                ctor.newInstance(declaringClass, -1)
                    .unreflectSpecial(method, declaringClass)
                    .bindTo(proxy)
                    .invokeWithArguments(*args)
            } catch (e: Throwable) {
                // Failures, including exceptions thrown by the default method, propagate
                // unwrapped.
                throw rethrow(e)
            }
        }

        override fun isDefault(method: Method): Boolean {
            return method.isDefault
        }

        private fun rethrow(thrown: Throwable): Nothing {
            throw thrown
        }
    }

    companion object {
        /**
         * Optional arrived in Java 8 alongside default methods.
         */
        val instance = try {
            Class.forName("java.util.Optional")
            LookupInvoker()
        } catch (e: ClassNotFoundException) {
            UnsupportedInvoker()
        }
    }
}
