/*
 * Caches one string preference under a non-empty key. The first getValue reads it from
 * SharedPreferences, and later reads return the cached copy.
 */
package unnamed;

import android.content.SharedPreferences;

public final class PreferenceStringCache {
  public String cachedValue;
  public boolean loaded;
  public final String key;
  public final LogSettings storage;

  public PreferenceStringCache(LogSettings storage, String key) {
    this.storage = storage;
    Validation.checkNotEmpty(key);
    this.key = key;
  }

  public final String getValue() {
    if (!this.loaded) {
      this.loaded = true;
      this.cachedValue = this.storage.getPreferences().getString(this.key, (String) null);
    }
    return this.cachedValue;
  }

  /**
   * apply saves in the background while the cache updates at once, so later reads see the new
   * value.
   */
  public final void setValue(String value) {
    SharedPreferences.Editor editor = this.storage.getPreferences().edit();
    editor.putString(this.key, value);
    editor.apply();
    this.cachedValue = value;
  }
}
