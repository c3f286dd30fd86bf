/*
 * ViewBinding that only wraps an existing ConstraintLayout; getRoot() hands back that same layout
 * and binds no child views.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintLayoutRoot implements ViewBinding {

    public final ConstraintLayout root;

    public ConstraintLayoutRoot(ConstraintLayout root) {
        this.root = root;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
