package dk.torletro.ott.leanback.tvguide;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The guide's row of time slots. Its scroll offset is the sum of its horizontal scrolls since the
 * first slot, which starts at the guide's anchor time.
 */
public class TimelineRow extends TimelineGridView {
    public int scrollOffset;

    public TimelineRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getScrollOffset() {
        return scrollOffset;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        scrollOffset += dx;
    }
}
