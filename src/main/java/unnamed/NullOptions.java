/*
 * ApiOptions type whose equals and hashCode both throw NullPointerException when called.
 */
package unnamed;

public final class NullOptions implements Api.ApiOptions {
    @Override
    public final boolean equals(Object object) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
