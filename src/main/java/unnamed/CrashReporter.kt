package unnamed

/**
 * The crash-reporting facade under its shorter name: the same entries as CrashReporter2, sent
 * the same way.
 */
object CrashReporter : CrashReporter2.Reporter() {
    @JvmField
    val logger: CrashReporter2.Reporter = this

    @JvmField
    val log: CrashReporter2.Reporter = this

    val instance: CrashReporter2.Reporter
        get() = this
}
