/*
 * Implements ConfigSource with accessors that each throw a NullPointerException via throw null, so
 * none of them ever returns a value.
 */
package unnamed;

public final class NullPlatformStub implements ConfigSource {
    @Override
    public final SharedKvFile getSettings() {
        throw null;
    }

    @Override
    public final int getVersion() {
        throw null;
    }

    @Override
    public final boolean isActive() {
        throw null;
    }
}
