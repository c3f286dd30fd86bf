/*
 * Registers three boolean flags, each defaulting to true, in one registry backed by a content URI
 * when the class loads. isEnabled reads only the first flag.
 */
package unnamed;

import android.net.Uri;

public final class SessionFlags implements SessionFlagsProvider {
    public static final FlagValue checkOnResetFlag;

    static {
        Uri uri = FlagUris.getContentUri();
        FlagRegistry registry = new FlagRegistry(uri, false, true);
        checkOnResetFlag = registry.booleanFlag("measurement.client.sessions.check_on_reset_and_enable2", true);
        registry.booleanFlag("measurement.client.sessions.check_on_startup", true);
        registry.booleanFlag("measurement.client.sessions.start_session_before_view_screen", true);
    }

    @Override
    public final boolean isEnabled() {
        // Reads the flag each time it is called, so the result follows the registry's current
        // value.
        return ((Boolean) checkOnResetFlag.get()).booleanValue();
    }
}
