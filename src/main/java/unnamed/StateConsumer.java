/*
 * Passes each font load result to the dispatcher, substituting a result built with code -3 when
 * the value is null, so the dispatcher never receives null.
 */
package unnamed;

public final class StateConsumer implements Consumer {
    public final ResultDispatcher target;

    public StateConsumer(final ResultDispatcher providerCache) {
        this.target = providerCache;
    }

    @Override
    public final void accept(final Object o) {
        FontProviderLoader.LoadResult result = (FontProviderLoader.LoadResult)o;
        if (result == null) {
            result = new FontProviderLoader.LoadResult(-3);
        }
        this.target.dispatchResult(result);
    }
}
