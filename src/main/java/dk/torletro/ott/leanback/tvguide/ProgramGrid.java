/*
 * focusSearch lets the default search pick a target, climbs to that target's row and swaps in
 * programAt's pick at the later of the focused program's start and model.windowStart. The pick is
 * kept in pendingSelection, which onWindowChanged clears. Once attached, preDrawListener runs on
 * the next pre-draw and focuses the selected row's program at windowStart if the grid has focus.
 */
package dk.torletro.ott.leanback.tvguide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.leanback.widget.VerticalGridView;

import unnamed.ChildSelectedListener;

/**
 * The guide's channel rows. Moving up or down focuses the program of the next row that is on at
 * the time of the focused one; after a data reset the selected row's program in the window takes
 * focus.
 */
public class ProgramGrid extends VerticalGridView {
    public interface ChildFocusListener {
    }

    public TableState model;
    public View pendingSelection;
    public ChildFocusListener childFocusListener;
    public int lastUpDownDirection;

    public final TableState.TableListener modelListener = new TableState.DefaultTableListener() {
        @Override
        public void onWindowChanged() {
            pendingSelection = null;
        }
    };

    public final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Removed first so it runs once per attachment; returning true lets the frame draw.
            getViewTreeObserver().removeOnPreDrawListener(this);
            View row = getLayoutManager() == null ? null : getLayoutManager().findViewByPosition(getSelectedPosition());
            if (row != null && hasFocus()) {
                View program = programAt(row, model.windowStart);
                if (program != null) program.requestFocus();
            }
            return true;
        }
    };

    public ProgramGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChildFocusListener(ChildFocusListener listener) {
        this.childFocusListener = listener;
    }

    public void setOnChildSelectedListener(final ChildSelectedListener listener) {
        super.setOnChildSelectedListener((parent, view, position, id) -> listener.onChildSelected(view, position));
    }

    public int getLastUpDownDirection() {
        return lastUpDownDirection;
    }

    /** The program of the row's program list that is on at the time, or its last one before. */
    public static View programAt(View row, long time) {
        // Children are scanned in order and the last one starting at or before time wins. For
        // example, starts 10:00, 10:30 and 11:00 with time 10:45 give the 10:30 program. The
        // result is null when the row has no program list or nothing starts by then.
        ViewGroup programs = row.findViewById(dk.torletro.ott.R.id.programs);
        View found = null;
        for (int i = 0; programs != null && i < programs.getChildCount(); i++) {
            View child = programs.getChildAt(i);
            if (child instanceof ProgramItemView && ((ProgramItemView) child).getTableEntry() != null
                    && ((ProgramItemView) child).getTableEntry().startTime <= time) {
                found = child;
            }
        }
        return found;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View target = super.focusSearch(focused, direction);
        // Left and right moves keep the default result.
        if (direction != View.FOCUS_UP && direction != View.FOCUS_DOWN) return target;
        lastUpDownDirection = direction;
        if (target == null || !(focused instanceof ProgramItemView) || ((ProgramItemView) focused).getTableEntry() == null) return target;
        View row = target;
        while (row.getParent() instanceof View && row.getParent() != this) row = (View) row.getParent();
        if (row.getParent() != this) return target;
        TableState.TableEntry entry = ((ProgramItemView) focused).getTableEntry();
        // A focused program that started before windowStart is matched at windowStart instead.
        View program = programAt(row, Math.max(entry.startTime, model.windowStart));
        pendingSelection = program != null ? program : target;
        return pendingSelection;
    }
}
