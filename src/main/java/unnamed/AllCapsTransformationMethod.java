/*
 * Shows text in upper case, converting it with the stored locale whenever the view asks for its
 * transformed text; null text stays null.
 */
package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

public final class AllCapsTransformationMethod implements TransformationMethod {
    public Locale locale;

    @Override
    public final CharSequence getTransformation(CharSequence charSequence, View view) {
        if (charSequence != null) {
            // Returns a plain String, so any spans on the input are lost, and casing follows the
            // locale's rules: a Turkish locale, for example, maps "i" to a dotted capital I.
            return charSequence.toString().toUpperCase(this.locale);
        }
        return null;
    }

    @Override
    public final void onFocusChanged(View view, CharSequence charSequence, boolean z, int i, Rect rect) {
    }
}
