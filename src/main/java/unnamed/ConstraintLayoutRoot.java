package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintLayoutRoot implements RootHolder {

    public final ConstraintLayout root;

    public ConstraintLayoutRoot(ConstraintLayout root) {
        this.root = root;
    }

    @Override
    public final View getRoot() {
        // Always returns the exact layout that was given to the constructor.
        return this.root;
    }
}
