/*
 * Supplies Cast sessions. At construction it derives the category string passed to
 * SessionProviderBase from the CastOptions. Later, createSession builds a SessionData bound to the
 * same context, options and session manager, each with a new SessionStarter that shares them.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;

import java.util.Collections;
import java.util.List;

public final class CastSessionProvider extends SessionProviderBase {
    public final CastOptions castOptions;
    public final CastSessionManager sessionManager;

    public CastSessionProvider(Context context, CastOptions castOptions, CastSessionManager sessionManager) {
        super(context, sessionId(castOptions));
        this.castOptions = castOptions;
        this.sessionManager = sessionManager;
    }

    /**
     * An empty castOptions.b makes the category from castOptions.a_4 alone. Otherwise a
     * CategorySpec combines the Cast category prefix, castOptions.a_4 and that list, and a null
     * castOptions.a_4 throws IllegalArgumentException.
     */
    private static String sessionId(CastOptions castOptions) {
        String u;
        if (Collections.unmodifiableList(castOptions.b).isEmpty()) {
            u = CastCategory.forApplicationId(castOptions.a_4);
        } else {
            List unmodifiableList = Collections.unmodifiableList(castOptions.b);
            String str = castOptions.a_4;
            if (str == null) {
                throw new IllegalArgumentException("applicationId cannot be null");
            }
            if (unmodifiableList == null) {
                throw new IllegalArgumentException("namespaces cannot be null");
            }
            u = CategorySpec.toCategory(new CategorySpec("com.google.android.gms.cast.CATEGORY_CAST", str, unmodifiableList));
        }
        return u;
    }

    @Override // unnamed.SessionProviderBase
    public final SessionData createSession(String sessionId) {
        Object sessionLogger = SessionData.LOGGER;
        Object starterLogger = SessionStarter.LOGGER;
        // The sessionId passed in goes straight into SessionData; the category is the one fixed at
        // construction.
        return new SessionData(this.context, this.category, sessionId, this.castOptions, this.sessionManager, new SessionStarter(this.context, this.castOptions, this.sessionManager));
    }

    @Override // unnamed.SessionProviderBase
    public final boolean isSessionRecoverable() {
        // Recoverability is read fresh from castOptions.e on each call.
        return this.castOptions.e;
    }
}
