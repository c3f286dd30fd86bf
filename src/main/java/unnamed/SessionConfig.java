/*
 * Holds a session's settings: a time span, a list of items, a listener and a name.
 * SessionConfigBuilder gathers the same fields, starting from a null span and listener, an empty
 * list and an empty name.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SessionConfig {

  public static final int DEFAULT_FLAGS = 0;

  static {
    Collections.unmodifiableList(new ArrayList<>());
  }

  public final List<ConfigItem> items;
  public final ConfigListener listener;
  public final String name;
  public final TimeSpan config;

  public static final class SessionConfigBuilder {
    public TimeSpan config = null;
    public final ArrayList<ConfigItem> items = new ArrayList<>();
    public ConfigListener listener = null;
    public String name = "";
  }

  public SessionConfig(
      TimeSpan config,
      List<ConfigItem> items,
      ConfigListener listener,
      String name) {
    this.config = config;
    // The list is stored as passed, so later changes made by the caller show through.
    this.items = items;
    this.listener = listener;
    this.name = name;
  }
}
