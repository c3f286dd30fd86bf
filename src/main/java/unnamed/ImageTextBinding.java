/*
 * Abstract data binding base that holds the ImageView and TextView it is constructed with, so
 * subclasses can reach them.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Data binding holding an {@link ImageView} and a {@link TextView}.
 */
public abstract class ImageTextBinding extends ViewDataBinding {

    public final ImageView imageView;

    public final TextView textView;

    public ImageTextBinding(Object bindingComponent, View root, ImageView imageView, TextView textView) {
	// The third ViewDataBinding argument is the count of observed local fields; 0 means none is
	// tracked.
	super(bindingComponent, root, 0);
	this.imageView = imageView;
	this.textView = textView;
    }
}
