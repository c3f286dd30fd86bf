package dk.torletro.androidtv.support.contract;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String EXTERNAL_CONTENT_PROVIDER_AUTHORITY = "dk.torletro.support.EXTERNAL_CONTENT_PROVIDER";
  public static final String EXTERNAL_CONTENT_PROVIDER_PERMISSION = "dk.torletro.support.EXTERNAL_CONTENT_PROVIDER_PERMISSION";
  public static final String STREAMER_CONTENT_PROVIDER_AUTHORITY = "dk.torletro.androidtv.support.STREAMER_CONTENT_PROVIDER";
  public static final String ACTION_TRIGGER = "dk.torletro.androidtv.support.ACTION_TRIGGER";
  public static final String BUILD_TYPE = "release";
  public static final String LAUNCHER_PACKAGE = "dk.torletro.tv.leanback";
  public static final String LAUNCHER_PROVIDER_AUTHORITY = "dk.torletro.androidtv.support.provider";
  public static final String LAUNCHER_PROVIDER_PERMISSION = "dk.torletro.androidtv.support.PROVIDER_PERMISSION";
  public static final String LIBRARY_PACKAGE_NAME = "dk.torletro.androidtv.support.contract";
  public static final String MOCK_CONTENT_PROVIDER_AUTHORITY = "dk.torletro.androidtv.support.MOCK_CONTENT_PROVIDER";
  public static final String SUPPORT_PROVIDER_AUTHORITY = "dk.torletro.tv.leanback.support_provider";
  public static final String SUPPORT_PROVIDER_PERMISSION = "dk.torletro.tv.leanback.SUPPORT_PROVIDER_PERMISSION";
  public static final String SUPPORT_PACKAGE = "dk.torletro.androidtv.support";
  public static final String TRIGGER_PERMISSION = "dk.torletro.androidtv.support.TRIGGER_PERMISSION";
}
