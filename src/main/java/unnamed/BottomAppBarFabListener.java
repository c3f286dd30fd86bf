/*
 * When its callback runs for a floating action button, the listener sets the button's horizontal
 * translation to the value the bottom app bar computes from the stored offset, then hands the
 * button a second listener through n with true.
 */
package unnamed;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class BottomAppBarFabListener extends FloatingActionButton.a {
    public final int offset;
    public final BottomAppBar bottomAppBar;

    public BottomAppBarFabListener(BottomAppBar bottomAppBar, int offset) {
        this.bottomAppBar = bottomAppBar;
        this.offset = offset;
    }

    @Override
    public final void a(FloatingActionButton fab) {
        int i = BottomAppBar.q0;
        fab.setTranslationX(bottomAppBar.H(offset));
        FloatingActionButton.a shownListener = new FloatingActionButton.a() {
            @Override
            public final void b() {
                BottomAppBar bAppBar = BottomAppBarFabListener.this.bottomAppBar;
                int i = BottomAppBar.q0;
                bAppBar.getClass();
            }
        };
        fab.n(shownListener, true);
    }
}
