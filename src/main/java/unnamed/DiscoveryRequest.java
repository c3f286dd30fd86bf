/*
 * Describes a media route discovery request whose selector and active-scan flag are stored in a
 * Bundle. The selector is also kept in a field. The Bundle-only constructor leaves that field
 * null, and ensureSelector rebuilds it on demand. equals, hashCode and toString all call
 * ensureSelector before using the selector, so they work whichever constructor was used.
 */
package unnamed;

import android.os.Bundle;

public final class DiscoveryRequest {
    public final Bundle extras;
    public androidx.mediarouter.media.j selector;

    public DiscoveryRequest(androidx.mediarouter.media.j selector, boolean activeScan) {
        if (selector == null) {
            throw new IllegalArgumentException("selector must not be null");
        }
        Bundle bundle = new Bundle();
        this.extras = bundle;
        this.selector = selector;
        bundle.putBundle("selector", selector.a);
        bundle.putBoolean("activeScan", activeScan);
    }

    /**
     * The selector is rebuilt from the "selector" bundle entry only while the field is null; if
     * that rebuild gives null, the static c selector is used, so afterwards the field is never
     * null.
     */
    public final void ensureSelector() {
        if (this.selector == null) {
            androidx.mediarouter.media.j restored = androidx.mediarouter.media.j.b(this.extras.getBundle("selector"));
            this.selector = restored;
            if (restored == null) {
                this.selector = androidx.mediarouter.media.j.c;
            }
        }
    }

    public final boolean isActiveScan() {
        return this.extras.getBoolean("activeScan");
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof DiscoveryRequest) {
            DiscoveryRequest other = (DiscoveryRequest) obj;
            ensureSelector();
            androidx.mediarouter.media.j ownSelector = this.selector;
            other.ensureSelector();
            if (ownSelector.equals(other.selector) && isActiveScan() == other.isActiveScan()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        ensureSelector();
        // The XOR changes only the lowest bit, so two requests with the same selector but
        // different scan flags get hash codes that differ by one.
        return this.selector.hashCode() ^ (isActiveScan() ? 1 : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DiscoveryRequest{ selector=");
        ensureSelector();
        sb.append(this.selector);
        sb.append(", activeScan=");
        sb.append(isActiveScan());
        sb.append(", isValid=");
        ensureSelector();
        androidx.mediarouter.media.j ownSelector = this.selector;
        ownSelector.a();
        // isValid is printed as true when the selector's b collection holds no null entry.
        sb.append(!ownSelector.b.contains(null));
        sb.append(" }");
        return sb.toString();
    }

    public DiscoveryRequest(Bundle bundle) {
        this.extras = bundle;
    }
}
