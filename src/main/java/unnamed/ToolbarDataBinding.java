/*
 * Toolbar binding that records pending changes in a single dirtyFlags word, guarded by this
 * object's monitor. f() sets it and then calls i(), a() only clears it, and c() reports whether it
 * is non-zero.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import dk.soltanex.epg.api.torletro.R;

public final class ToolbarDataBinding extends PlayerBinding {

    /**
     * Static map from five view ids in the layout to indexes 1 to 5, filled once when the class
     * loads.
     */
    public static final SparseIntArray viewIdIndex = new SparseIntArray();

    public long dirtyFlags;

    static {
	viewIdIndex.put(R.id.toolbar, 1);
	viewIdIndex.put(R.id.layoutTextTop, 2);
	viewIdIndex.put(R.id.imageTypeLogo, 3);
	viewIdIndex.put(R.id.imageTypeLogoPlayer, 4);
	viewIdIndex.put(R.id.endEmptySpace, 5);
    }

    public ToolbarDataBinding(Object bindingComponent, View root, ConstraintLayout toolbar) {
	super(bindingComponent, root, toolbar);
    }

    // Clears the pending changes.
    @Override
    public final void a() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    // Reports whether changes are pending.
    @Override
    public final boolean c() {
        synchronized(this) {
            return (dirtyFlags != 0);
        }
    }

    // Marks the binding dirty and requests a rebind.
    @Override
    public final void f() {
        synchronized(this) {
            // Assigns 1 rather than OR-ing, so any other bits set earlier are replaced.
            dirtyFlags = 1;
        }
        // i() is called after the synchronized block, so it runs without holding this object's
        // monitor.
        i();
    }

}
