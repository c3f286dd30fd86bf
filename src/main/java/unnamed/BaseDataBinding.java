/*
 * Abstract binding base that passes its int, view and object arguments to ViewDataBinding as local
 * field count, root view and binding component.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseDataBinding extends ViewDataBinding {
    public BaseDataBinding(int i, View view, Object obj) {
        super(obj, view, i);
    }
}
