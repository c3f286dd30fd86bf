/*
 * Immutable outcome made of an ok flag, an optional message and an optional cause. SUCCESS is the
 * shared instance with ok true and neither message nor cause.
 */
package unnamed;

import com.google.errorprone.annotations.CheckReturnValue;

import javax.annotation.Nullable;

@CheckReturnValue
public class Result3 {

    @Nullable
    public final Throwable cause;
    public final boolean ok;

    @Nullable
    public final String message;
    public static final Result3 SUCCESS = new Result3(true, null, null);

    public Result3(boolean ok, @Nullable String str, @Nullable Exception exc) {
        this.ok = ok;
        this.message = str;
        this.cause = exc;
    }

    @Nullable
    public String getMessage() {
        return this.message;
    }
}
