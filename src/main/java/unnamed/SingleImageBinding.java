/*
 * Abstract data binding base that holds the given ImageView for its subclasses.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/**
 * Data binding holding a single {@link ImageView}.
 */
public abstract class SingleImageBinding extends ViewDataBinding {

    public final ImageView imageView;

    /**
     * Arguments come in a different order from ViewDataBinding's: root first and the binding
     * component last, with 0 tracked local fields.
     */
    public SingleImageBinding(View root, ImageView imageView, Object bindingComponent) {
	super(bindingComponent, root, 0);
	this.imageView = imageView;
    }
}
