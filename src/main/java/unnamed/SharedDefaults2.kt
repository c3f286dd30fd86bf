/*
 * Registers single shared defaults and storage instances; the storage gets a second dependency
 * resolved from the container.
 */
package unnamed

val sharedDefaults2: Module = module {
    single<SharedDefaults> { SharedDefaultsImpl(applicationContext) }
    single<SharedStorage> { SharedStorageImpl(applicationContext, get()) }
}
