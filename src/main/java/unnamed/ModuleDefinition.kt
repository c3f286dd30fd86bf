/*
 * Holds one module's bean factories keyed by a mapping key, its single-instance factories, scopes
 * and callbacks, and identifies itself by a random UUID created per instance.
 */
package unnamed

import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.SingleInstanceFactory
import java.util.UUID

class ModuleDefinition(val isRoot: Boolean) {
    val id = UUID.randomUUID().toString()
    val factories = HashSet<SingleInstanceFactory<*>>()
    val definitions = HashMap<String, BeanFactory<*>>()
    val scopes = HashSet<Qualifier>()
    val callbacks = arrayListOf<Any>()

    constructor() : this(false)

    fun registerDefinition(beanFactory: BeanFactory<*>) {
        val definition: BeanDefinition<*> = beanFactory.beanDefinition
        // A later factory whose definition yields the same key replaces the earlier one in the
        // map.
        val key = mappingKey(definition.b, definition.c, definition.a)
        definitions[key] = beanFactory
    }

    fun registerFactory(factory: SingleInstanceFactory<*>) {
        factories.add(factory)
    }

    /**
     * Equality rests only on id, so two separately constructed modules differ even with identical
     * contents.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || ModuleDefinition::class.java != other.javaClass) return false
        val otherModule = other as ModuleDefinition?
        return if (id != otherModule!!.id) false else true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
