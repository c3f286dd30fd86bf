/*
 * SpinnerAdapter that also exposes its drop-down view theme and a way to reset it.
 */
package unnamed;

import android.content.res.Resources;
import android.widget.SpinnerAdapter;

public interface ThemedSpinnerAdapter extends SpinnerAdapter {
	Resources.Theme getDropDownViewTheme();

	void resetTheme();
}
