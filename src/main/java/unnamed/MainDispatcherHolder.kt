/*
 * Picks one jo0 once, at object initialization: fm0.j unless the system property
 * kotlinx.coroutines.main.delay is true, then ji2.a_4 if it is a jo0; a SecurityException counts
 * as false.
 */
package unnamed

object MainDispatcherHolder {
    @JvmField
    val main: jo0 = run {
        ao4.a
        val value = try {
            java.lang.Boolean.getBoolean("kotlinx.coroutines.main.delay")
        } catch (e: SecurityException) {
            false
        }
        if (value) {
            ot0.a.let {
                val result = ji2.a_4
                when (result) {
                    is jo0 -> result
                    else -> fm0.j
                }
            }
        } else fm0.j
    }
    
}
