/*
 * Immutable pair of a library name and a version string, exposed as key and value through
 * KeyValuePair, with value-based equality, hashing and text form.
 */
package unnamed;

import javax.annotation.Nonnull;

public final class LibraryVersion extends KeyValuePair {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        // Both parts are required. A null for either throws NullPointerException naming that
        // field, so the later methods can use both without checks.
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    @Nonnull
    public final String getKey() {
        return this.libraryName;
    }

    @Override
    @Nonnull
    public final String getValue() {
        return this.version;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Equality accepts any KeyValuePair, not only LibraryVersion, and compares key and value
        // by content.
        if (obj instanceof KeyValuePair) {
            KeyValuePair keyValuePair = (KeyValuePair) obj;
            if (this.libraryName.equals(keyValuePair.getKey()) && this.version.equals(keyValuePair.getValue())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // With name hash h1 and version hash h2 the result is ((h1 ^ 1000003) * 1000003) ^ h2, and
        // int overflow wraps around.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    @Override
    public final String toString() {
        String str = this.libraryName;
        String str2 = this.version;
        StringBuilder sb = new StringBuilder("LibraryVersion{libraryName=");
        sb.append(str);
        sb.append(", version=");
        return BooleanHashCombiner.appendAll(sb, str2, "}");
    }
}
