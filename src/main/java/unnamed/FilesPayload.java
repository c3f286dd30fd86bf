/*
 * Immutable value carrying a list of cached file entries and an optional org id, with equality,
 * hashing and text form based on both fields.
 */
package unnamed;

public final class FilesPayload extends CacheMetadata.Payload {
    public final ImmutableList<CacheMetadata.Payload.File> files;
    public final String orgId;

    public FilesPayload() {
        // Calling the no-argument constructor throws NullPointerException, so instances come only
        // from the two-argument one.
        throw null;
    }

    @Override
    public final ImmutableList<CacheMetadata.Payload.File> getFiles() {
        return this.files;
    }

    @Override
    public final String getOrgId() {
        return this.orgId;
    }

    public FilesPayload(ImmutableList immutableList, String str) {
        this.files = immutableList;
        this.orgId = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof CacheMetadata.Payload) {
            CacheMetadata.Payload payload = (CacheMetadata.Payload) obj;
            // Any CacheMetadata.Payload can compare equal, not only FilesPayload. Files match when
            // this list's items equal the other's getFiles(), and org ids match when they are
            // equal or both null.
            if (this.files.items.equals(payload.getFiles())) {
                String str = this.orgId;
                if (str == null) {
                    if (payload.getOrgId() == null) {
                        return true;
                    }
                } else if (str.equals(payload.getOrgId())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.files.items.hashCode();
        String str = this.orgId;
        // The multiply by 1000003 may overflow and wrap, which only mixes the bits. A null orgId
        // contributes 0 to the final XOR.
        return ((hashCode ^ 1000003) * 1000003) ^ (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        return "FilesPayload{files=" + String.valueOf(this.files) + ", orgId=" + this.orgId + "}";
    }
}
