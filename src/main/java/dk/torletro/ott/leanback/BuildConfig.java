package dk.torletro.ott.leanback;

/**
 * Build constants of the app (the release build: no branch downloads).
 */
public final class BuildConfig {
    /** Shows the development settings and the feature-branch APK chooser. */
    public static final boolean BRANCH_DOWNLOADS_ENABLED = false;
}
