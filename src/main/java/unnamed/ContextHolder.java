/*
 * Abstract source of a Context plus a config that may be null.
 */
package unnamed;

import android.content.Context;

import javax.annotation.Nullable;

public abstract class ContextHolder {
    @Nullable
    public abstract PamFrontNetwork getConfig();

    public abstract Context getContext();
}
