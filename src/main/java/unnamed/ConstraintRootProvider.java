/*
 * A view binding that wraps an already built ConstraintLayout and returns it as the root, without
 * inflating anything or holding any other views.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintRootProvider implements ViewBinding {

    public final ConstraintLayout layout;

    public ConstraintRootProvider(ConstraintLayout constraintLayout) {
        this.layout = constraintLayout;
    }

    @Override
    public final View getRoot() {
        return this.layout;
    }
}
