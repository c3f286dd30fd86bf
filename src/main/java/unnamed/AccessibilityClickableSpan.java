/*
 * Turns a click on a span into an accessibility action. On click, the span puts its spanId into a
 * Bundle and asks the host's delegate to perform the stored action with that Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityClickableSpan extends ClickableSpan {
    public final int action;
    public final int spanId;
    public final NodeHost virtualViewId;

    public AccessibilityClickableSpan(int spanId, NodeHost host, int action) {
        this.spanId = spanId;
        this.virtualViewId = host;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        // The id goes under a fixed key, so the delegate's action handler can tell which span was
        // clicked.
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
        this.virtualViewId.delegate.performAction(this.action, bundle);
    }
}
