package dk.torletro.ott.leanback.tvguide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import dk.soltanex.torletro.tv.domain.model.epg.EpgChannel;
import dk.torletro.ott.leanback.api.epg.model.EpgProgram;

import unnamed.ResetRowRunnable;
import unnamed.ViewHelper2;

/**
 * One channel's programs in the guide, kept aligned with the guide's time window; moving focus
 * past the window's edges shifts the window.
 */
public class ProgramRow extends TimelineGridView {
    public interface ChildFocusListener {
    }

    public TvGuideView programGuide;
    public EpgChannel channel;
    public ChildFocusListener childFocusListener;
    public boolean needsReset;

    /** Programs paged in before or after the shown ones shift the row; the next layout realigns it. */
    private final AdapterDataObserver realign = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            needsReset = true;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            needsReset = true;
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            needsReset = true;
        }
    };

    public ProgramRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void swapAdapter(Adapter adapter, boolean removeAndRecycleExistingViews) {
        if (getAdapter() != null) getAdapter().unregisterAdapterDataObserver(realign);
        super.swapAdapter(adapter, removeAndRecycleExistingViews);
        if (adapter != null) adapter.registerAdapterDataObserver(realign);
    }

    public void setProgramGuide(TvGuideView programGuide) {
        this.programGuide = programGuide;
    }

    public void setChannel(EpgChannel channel) {
        this.channel = channel;
        needsReset = true;
    }

    public void setChildFocusListener(ChildFocusListener listener) {
        this.childFocusListener = listener;
    }

    /** Scrolls so that the window's start lies at the row's left edge. */
    public void resetScroll() {
        if (programGuide == null || !(getAdapter() instanceof ProgramListAdapter)) return;
        ProgramListAdapter adapter = (ProgramListAdapter) getAdapter();
        long windowStart = programGuide.programsModel.windowStart;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            EpgProgram program = adapter.programs.get(i);
            if (program.getEndLong() > windowStart || i == adapter.getItemCount() - 1) {
                ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(i,
                        ViewHelper2.timeToPixels(program.getBeginLong()) - ViewHelper2.timeToPixels(windowStart));
                return;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (needsReset && getChildCount() > 0) {
            needsReset = false;
            // Posted: a scroll asked for inside a layout pass is dropped when that pass ends.
            post(new ResetRowRunnable(this));
        }
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View target = super.focusSearch(focused, direction);
        if (programGuide == null || (direction != View.FOCUS_LEFT && direction != View.FOCUS_RIGHT)) return target;
        // Focus stays within the row; a program beyond the window's edge shifts the window to it.
        if (!(target instanceof ProgramItemView) || target.getParent() != this) return focused;
        TableState model = programGuide.programsModel;
        TableState.TableEntry entry = ((ProgramItemView) target).getTableEntry();
        long shift = 0;
        if (direction == View.FOCUS_RIGHT && entry.startTime >= model.windowEnd - TvGuideView.HALF_HOUR_MILLIS) {
            shift = entry.startTime - model.windowStart;
        } else if (direction == View.FOCUS_LEFT && entry.startTime < model.windowStart) {
            shift = Math.max(entry.startTime - model.windowStart, -(model.windowEnd - model.windowStart));
        }
        if (shift != 0) model.setWindow(model.windowStart + shift, model.windowEnd + shift);
        return target;
    }
}
