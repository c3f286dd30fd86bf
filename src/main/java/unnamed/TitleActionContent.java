/*
 * Holds every argument of one TitleAction.render call so it can be repeated as a two-argument
 * function. invoke casts its first argument to androidx.compose.runtime.b and passes it through.
 * It unboxes the second as an Integer without using it, then re-renders with the stored values and
 * returns UnitResult.INSTANCE.
 */
package unnamed;

import androidx.compose.ui.focus.FocusRequester;

public final class TitleActionContent implements TwoArgFunction {
    public final androidx.compose.ui.b modifier;
    public final String title;
    public final long titleColor;
    public final androidx.compose.ui.text.font.b titleFontFamily;
    public final FocusRequester focusView;
    public final boolean visible;
    public final NoArgFunction action;
    public final int changed;
    public final int defaults;

    public TitleActionContent(androidx.compose.ui.b modifier, String title, long titleColor, androidx.compose.ui.text.font.b titleFontFamily, FocusRequester focusView, boolean visible, NoArgFunction action, int changed, int defaults) {

        this.modifier = modifier;
        this.title = title;
        this.titleColor = titleColor;
        this.titleFontFamily = titleFontFamily;
        this.focusView = focusView;
        this.visible = visible;
        this.action = action;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        androidx.compose.runtime.b composer = (androidx.compose.runtime.b)object;
        ((Integer)object2).intValue();
        String title = this.title;
        RuntimeChecks.checkParam("$title", title);
        NoArgFunction action = this.action;
        RuntimeChecks.checkParam("$action", action);
        // updateChanged receives changed | 1, so a stored 4 becomes 5, and its result is passed as
        // the flags; defaults goes through unchanged.
        int changedFlags = ComposeFlags.updateChanged(this.changed | 1);
        TitleAction.render(this.modifier, title, this.titleColor, this.titleFontFamily, this.focusView, this.visible, action, composer, changedFlags, this.defaults);
        return UnitResult.INSTANCE;
    }
}
