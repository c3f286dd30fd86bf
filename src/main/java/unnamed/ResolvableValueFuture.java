/*
 * complete succeeds only while no value is set, and notifies waiters then. A null value is stored
 * as the g_3 marker, so completing with null still counts as set.
 */
package unnamed;

import androidx.concurrent.futures.AbstractResolvableFuture;

public final class ResolvableValueFuture<V> extends AbstractResolvableFuture<V> {
	public final boolean complete(V v) {
		Object obj = v;
		if (v == null) {
			obj = AbstractResolvableFuture.g_3;
		}
		if (AbstractResolvableFuture.f.b(this, null, obj)) {
			AbstractResolvableFuture.b(this);
			return true;
		}
		return false;
	}
}
