/*
 * A Runnable that moves a content card into its focused or default look. It scales the target
 * view, counter-scales the title and subheader, then updates the progress margin and the selected
 * state of both the card and the target.
 */
package unnamed;

import android.view.View;

import dk.torletro.ott.leanback.ui.view.content.BaseContentCardView;

public final class CardScaleAnimation implements Runnable {

    public final boolean selected;
    public final BaseContentCardView cardView;
    public final View targetView;

    public CardScaleAnimation(View targetView, BaseContentCardView cardView, boolean z) {
        this.selected = z;
        this.cardView = cardView;
        this.targetView = targetView;
    }

    @Override
    public final void run() {
        int i = BaseContentCardView.defaultState;
        BaseContentCardView baseContentCardView = this.cardView;
        Intrinsics.f("this$0", baseContentCardView);
        boolean z = this.selected;
        float f = z ? baseContentCardView.focusedScale : baseContentCardView.defaultScale;
        // Mirrors the card scale around 1 so the text shrinks by as much as the card grows: with
        // focusedScale 1.1, f2 = 1 - 0.1 = 0.9.
        float f2 = 1 - (f - 1);
        this.targetView.animate().scaleX(f).scaleY(f).setDuration(baseContentCardView.scaleAnimDuration);
        // The title and subheader always animate in 50 ms, while the target view uses the card's
        // scaleAnimDuration.
        baseContentCardView.title.animate().scaleX(f2).scaleY(f2).setDuration(50L);
        baseContentCardView.subHeader.animate().scaleX(f2).scaleY(f2).setDuration(50L);
        baseContentCardView.updateProgressMargin(z);
        baseContentCardView.main.setSelected(z);
        this.targetView.setSelected(z);
    }
}
