/*
 * Value holder that pairs an Android Context with optional hermetic file overrides, exposes both
 * through ContextHolder and defines equality, hashing and a readable string over the two.
 */
package unnamed;

import android.content.Context;

import javax.annotation.Nullable;

public final class FlagsContext extends ContextHolder {
    /**
     * Must be non-null, since equals, hashCode and toString call its methods directly.
     */
    public final Context context;
    public final HermeticFileOverrides hermeticFileOverrides;

    public FlagsContext(Context context, @Nullable HermeticFileOverrides hermeticFileOverrides) {
        this.context = context;
        this.hermeticFileOverrides = hermeticFileOverrides;
    }

    @Override
    public final Context getContext() {
        return this.context;
    }

    @Override
    @Nullable
    public final HermeticFileOverrides getHermeticFileOverrides() {
        return this.hermeticFileOverrides;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any ContextHolder with an equal context and equal overrides, or null overrides on both
        // sides, counts as equal, not only another FlagsContext.
        if (obj instanceof ContextHolder) {
            ContextHolder contextHolder = (ContextHolder) obj;
            Context context = contextHolder.getContext();
            if (this.context.equals(context)) {
                HermeticFileOverrides hermeticFileOverrides = this.hermeticFileOverrides;
                if (hermeticFileOverrides == null ? contextHolder.getHermeticFileOverrides() == null : hermeticFileOverrides.equals(contextHolder.getHermeticFileOverrides())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the context hash with 1000003 in int arithmetic that wraps: a context hash of 0
        // with null overrides gives 1000003 * 1000003, which wraps to -721379959.
        int hashCode = (this.context.hashCode() ^ 1000003) * 1000003;
        HermeticFileOverrides hermeticFileOverrides = this.hermeticFileOverrides;
        return hashCode ^ (hermeticFileOverrides == null ? 0 : hermeticFileOverrides.hashCode());
    }

    @Override
    public final String toString() {
        // String.valueOf prints absent overrides as "null".
        return DefinitionBinder.concat("FlagsContext{context=", this.context.toString(), ", hermeticFileOverrides=", String.valueOf(this.hermeticFileOverrides), "}");
    }
}
