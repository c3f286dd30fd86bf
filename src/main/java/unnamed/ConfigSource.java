/*
 * Source that reports whether it is active, an integer version and its ConfigSettings.
 */
package unnamed;

public interface ConfigSource {
    boolean isActive();

    int getVersion();

    ConfigSettings getSettings();
}
