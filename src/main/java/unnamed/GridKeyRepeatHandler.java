/*
 * Speeds up long presses of up and down keys on a VerticalGridView by posting extra focus-move
 * messages once a key has been held for 2000 ms or more. onInterceptKeyEvent works out how many
 * extra moves to post for each event and how far apart to space them, storing the direction and
 * repeat interval in fields that RepeatHandler reads as each message arrives. Each message moves
 * focus one step. The interceptor never consumes an event, so normal grid navigation still runs
 * alongside the extra moves.
 */
package unnamed;

import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.VerticalGridView;

public final class GridKeyRepeatHandler implements BaseGridView.OnKeyInterceptListener {
    /**
     * Hold durations in ms, paired index for index with REPEAT_COUNTS; the first is the minimum
     * hold before anything is posted.
     */
    public static final int[] HOLD_THRESHOLDS_MS;
    public static final int[] REPEAT_COUNTS;
    public final RepeatHandler handler;
    public final VerticalGridView gridView;
    /**
     * FOCUS_UP or FOCUS_DOWN, written by the interceptor and read by RepeatHandler when it moves
     * focus.
     */
    public int focusDirection;
    public boolean repeating;
    /**
     * Average time between repeats of the held key, measured on down events and reused unchanged
     * on key up.
     */
    public long repeatIntervalMs;
    
    static {
        HOLD_THRESHOLDS_MS = new int[] { 2000, 5000 };
        REPEAT_COUNTS = new int[] { 1, 4 };
    }
    
    public GridKeyRepeatHandler(final VerticalGridView gridView) {
        this.handler = new RepeatHandler((Object)this);
        this.gridView = gridView;
    }
    
    @Override
    public final boolean onInterceptKeyEvent(final KeyEvent keyEvent) {
        final RepeatHandler handler = this.handler;
        // Pending moves from the previous event are dropped first, so each event schedules afresh
        // and any other key stops a running burst.
        handler.removeMessages(1000);
        // Only KEYCODE_DPAD_UP (19) and KEYCODE_DPAD_DOWN (20) are handled.
        if (keyEvent.getKeyCode() != 19 && keyEvent.getKeyCode() != 20) {
            return false;
        }
        final long heldMs = keyEvent.getEventTime() - keyEvent.getDownTime();
        final int[] thresholds = GridKeyRepeatHandler.HOLD_THRESHOLDS_MS;
        // Cancelled events and holds under 2000 ms fall through below; 19 maps to FOCUS_UP (33)
        // and 20 to FOCUS_DOWN (130).
        if (heldMs >= thresholds[0] && !keyEvent.isCanceled()) {
            this.focusDirection = ((keyEvent.getKeyCode() == 19) ? 33 : 130);
            final int[] counts = GridKeyRepeatHandler.REPEAT_COUNTS;
            int count = counts[0];
            // Example: a 3000 ms hold gives 1 extra move and a 6000 ms hold gives 4; exactly 5000
            // ms stays at 1 because the comparison is strict.
            for (int level = 1; level < 2 && thresholds[level] < heldMs; ++level) {
                count = counts[level];
            }
            if (keyEvent.getAction() == 0) {
                // Example: a key held 2400 ms with a repeat count of 12 gives a 200 ms interval.
                this.repeatIntervalMs = heldMs / keyEvent.getRepeatCount();
                this.repeating = true;
            }
            else {
                this.repeating = false;
            }
            // Spread the extra focus moves evenly over one repeat interval.
            for (int i = 0; i < count; ++i) {
                // Example: with count 4 and a 200 ms interval the delays are 0, 40, 80 and 120 ms.
                handler.sendEmptyMessageDelayed(1000, i * this.repeatIntervalMs / (count + 1));
            }
            return false;
        }
        this.repeating = false;
        return false;
    }

    /**
     * Receives the interceptor as o from WeakHandler and, for message 1000, moves focus one step
     * from the grid's focused view.
     */
    public static final class RepeatHandler extends WeakHandler {
        @Override
        public final void onMessage(final Message message, final Object o) {
            final GridKeyRepeatHandler obj = (GridKeyRepeatHandler)o;
            if (message.what == 1000) {
                final View focus = obj.gridView.findFocus();
                if (focus != null) {
                    final View focusSearch = focus.focusSearch(obj.focusDirection);
                    if (focusSearch != null) {
                        // Nothing happens when there is no focused view, no next view, or the
                        // search returns the current view.
                        if (focusSearch == focus) {
                            return;
                        }
                        focusSearch.requestFocus(obj.focusDirection);
                    }
                }
            }
        }

        public RepeatHandler(final Object o) {
            super(o);
        }
    }
}
