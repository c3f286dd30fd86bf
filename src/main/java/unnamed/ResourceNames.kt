/*
 * Runtime-retained annotation that carries an array of resource name strings.
 */
package unnamed

@Target()
@Retention(AnnotationRetention.RUNTIME)
annotation class ResourceNames(val names: Array<String>)
