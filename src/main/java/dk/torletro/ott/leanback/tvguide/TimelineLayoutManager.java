/*
 * A non-reversed linear layout manager that reports every child focus request as handled, so
 * RecyclerView does not scroll to bring the focused child on screen.
 */
package dk.torletro.ott.leanback.tvguide;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class TimelineLayoutManager extends LinearLayoutManager {

    @Override
    public final boolean onRequestChildFocus(RecyclerView parent, RecyclerView.State state, View child, View focused) {
        return true;
    }

    public TimelineLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }
}
