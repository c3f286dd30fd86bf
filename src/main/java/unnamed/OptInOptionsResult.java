/*
 * Pairs a call Status with optional options; toString shows only whether the options' field a
 * equals 1.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.cast.zzfl;

import javax.annotation.Nullable;

public final class OptInOptionsResult implements Result2 {
    public final Status status;
    @Nullable
    public final zzfl options;

    public OptInOptionsResult(Status status, @Nullable zzfl options) {
        this.status = status;
        this.options = options;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final String toString() {
        zzfl options = this.options;
        // options may be null, but toString reads its field, so it is checked first.
        ArgChecks.checkNotNull(options);
        return "OptInOptionsResultImpl[" + (options.a == 1) + "]";
    }
}
