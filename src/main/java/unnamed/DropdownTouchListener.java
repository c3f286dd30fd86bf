/*
 * On each ACTION_UP (action 1) touch, compares the delegate's k timestamp with the current time,
 * may reset its i field, then passes the text view to the static b.d. Returning false leaves the
 * touch unconsumed, so the text view still handles it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

public final class DropdownTouchListener implements View.OnTouchListener {
    public final com.google.android.material.textfield.b delegate;
    public final AutoCompleteTextView textView;

    public DropdownTouchListener(com.google.android.material.textfield.b delegate, AutoCompleteTextView autoCompleteTextView) {
        this.delegate = delegate;
        this.textView = autoCompleteTextView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == 1) {
            com.google.android.material.textfield.b delegate = this.delegate;
            // Clear the flag unless the popup was toggled within the last 300 ms
            long elapsed = System.currentTimeMillis() - delegate.k;
            // A negative elapsed time, as after the wall clock is set back, counts as stale just
            // like one over 300 ms.
            if (elapsed < 0L || elapsed > 300L) {
                delegate.i = false;
            }
            com.google.android.material.textfield.b.d(delegate, this.textView);
        }
        return false;
    }
}
