/*
 * Creates a TypeSubstitutorFactory over a lock-based storage manager, runs initialize(false) on
 * construction, and shares one lazily built instance.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager

class DefaultBuiltIns(createPackageFragmentProvider: Int) : TypeSubstitutorFactory(LockBasedStorageManager("DefaultBuiltIns")) {

    constructor() : this(0)

    companion object {
        @JvmField
        val defaultInstance: Lazy<DefaultBuiltIns> = lazy { DefaultBuiltIns() }
    }

    init {
        initialize(false)
    }
}
