package unnamed

import timber.log.Timber

/**
 * The app's log: plant() adds a tree that receives every entry; the other calls write an entry
 * to the planted trees.
 */
object Logger {
    val instance: Logger
        get() = this

    fun plant(tree: Timber.Tree) = Timber.plant(tree)

    fun tag(tag: String) {
        Timber.tag(tag)
    }

    fun log(message: String) = Timber.i(message)

    fun d(message: String) = Timber.d(message)

    fun d(throwable: Throwable) = Timber.d(throwable)

    fun info(message: String) = Timber.i(message)

    fun e(throwable: Throwable, message: String) = Timber.e(throwable, message)

    fun error(throwable: Throwable) = Timber.e(throwable)

    fun error(throwable: Throwable, message: String) = Timber.e(throwable, message)

    fun recordNonFatal(throwable: Throwable, message: String) = Timber.e(throwable, message)
}
