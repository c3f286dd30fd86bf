/*
 * When a card animation ends, sets every view in the card's list e to GONE, but only if the card's
 * n is exactly 0.0; start and repeat events do nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import androidx.leanback.widget.BaseCardView;

public final class CardAnimationEndListener implements Animation.AnimationListener {
    public final BaseCardView card;

    public CardAnimationEndListener(BaseCardView baseCardView) {
        card = baseCardView;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // hides the info views once the card is fully collapsed
        if (card.n == 0.0F) {
            // An empty list leaves nothing to hide, and a nonzero n skips the loop entirely.
            for (int i = 0; i < card.e.size(); i++) {
                card.e.get(i).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
