/*
 * A zero-argument factory whose type picks the product: a new AesCipher, the system display
 * metrics, a new DefaultState, or the shared ScopeDefaults.DEFAULT for any other type.
 */
package unnamed;

import android.content.res.Resources;

import dk.torletro.androidtv.support.LauncherContentProvider;

public final class SystemSingletonFactory implements Function0 {
    public final int type;

    public SystemSingletonFactory(int i) {
        this.type = i;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                int i = LauncherContentProvider.DEFAULT_VALUE;
                return new AesCipher();
            case 1:
                Lazy lazy = DimensionUtils.lazyValue;
                // System resources ignore the app's own configuration overrides, so these are the
                // device's display metrics.
                return Resources.getSystem().getDisplayMetrics();
            case 2:
                return new DefaultState();
            default:
                EventScope eventScope = EventScope.INSTANCE;
                return ScopeDefaults.DEFAULT;
        }
    }
}
