/*
 * A horizontal RecyclerView for the guide timeline that is not itself focusable and keeps no
 * cached off-screen views, so items scrolled out go straight to the recycled pool.
 */
package dk.torletro.ott.leanback.tvguide;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class TimelineGridView extends RecyclerView {

    public TimelineGridView(Context context) {
        this(context, null);
    }

    public TimelineGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimelineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutManager(new TimelineLayoutManager(context, 0));
        setFocusable(false);
        setItemViewCacheSize(0);
    }
}
