/*
 * Supplies an ApplicationScope whose support info lookup always returns a failure wrapping
 * IllegalStateException.
 */
package unnamed

class SupportInfoHolder {
    class UnavailableSupportInfo : ApplicationScope {
        override fun supportInfo(): Result<Nothing> =
            Result.failure(IllegalStateException("SupportInfo is only available in launcher app!"))
    }
}
