/*
 * Holds a shared Bundle parameter-type array and a map from navigation-args type qualifiers to
 * methods.
 */
package unnamed

import android.os.Bundle
import java.lang.reflect.Method

internal object ReflectionCache {

    val BUNDLE_PARAM_TYPES = arrayOf(Bundle::class.java)

    val methodCache = CompactMap<TypeQualifier<out NavigationArgs>, Method>()

}
