/*
 * Handles clicks by switching on a stored action code. The host must be a TextClickHost, because
 * its text view target is read first.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public final class ClickHandler implements View.OnClickListener {
    public final ClickHost host;
    public final int action;

    public ClickHandler(ClickHost host, int action) {
        this.host = host;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        ClickHost clickHost = this.host;
        // A host of any other ClickHost type makes this cast throw ClassCastException before the
        // action is checked.
        AppCompatTextView textView = ((TextClickHost) clickHost).target;
        switch (this.action) {
            case 1:
                if ((ClickTarget) (Object) textView != null) {
                    throw null;
                }
                return;
            case 2:
                if ((ClickTarget) (Object) textView != null) {
                    throw null;
                }
                return;
            // Action codes other than 1 and 2 return without doing anything.
            default:
                return;
        }
    }

    public interface ClickHost {
    }
}
