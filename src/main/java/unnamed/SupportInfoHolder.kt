package unnamed

class SupportInfoHolder {
    class UnavailableSupportInfo : SupportInfoProvider {
        /**
         * Always returns a failure; callers must handle the IllegalStateException result.
         */
        override fun get(): Result<Nothing> =
            Result.failure(IllegalStateException("SupportInfo is only available in launcher app!"))
    }

    companion object {
        @JvmField
        val lazySupportInfoHolder = Lazies.create(SupportInfoInitializers(7))
    }
}
