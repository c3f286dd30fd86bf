/*
 * A deferred task that hides the main screen's content container when it was built with a false
 * flag; the controller is held until the task runs.
 */
package unnamed;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

import dk.torletro.androidtv.main.MainScreenController;

public final class VisibilityRunnable implements Runnable {
    public final boolean visible;
    public final MainScreenController controller;

    public VisibilityRunnable(boolean z, MainScreenController mainScreenController) {
        this.visible = z;
        this.controller = mainScreenController;
    }

    @Override
    public final void run() {
        MainScreenController mainScreenController = this.controller;
        Intrinsics.checkNotNullParameter(mainScreenController, "this$0");
        // A true flag does nothing; this runnable never makes the container visible.
        if (!this.visible) {
            // GONE also frees the container's layout space, unlike INVISIBLE.
            mainScreenController.getContentContainer().setVisibility(View.GONE);
        }
    }
}
