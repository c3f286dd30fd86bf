/*
 * Reacts to focus changes in one of two ways chosen by kind. Kind 0 shows an action view holder's
 * label and container on focus. Any other kind animates a content card's scale and, when the card
 * allows it, ties its sub-header visibility to focus.
 */
package unnamed;

import android.view.View;

import dk.torletro.ott.leanback.ui.view.content.BaseContentCardView;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object owner;

    public  FocusChangeListener(final int kind, final Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(final View view, final boolean b) {
        final int kind = this.kind;
        final Object owner = this.owner;
        switch (kind) {
            default: {
                final BaseContentCardView baseContentCardView = (BaseContentCardView) owner;
                // The scale animation is posted rather than run inline, so it starts on a later
                // pass of the view's message queue.
                view.post((Runnable)new CardScaleAnimation(view, baseContentCardView, b));
                if (baseContentCardView.canChangeSubHeaderVisibility) {
                    baseContentCardView.setSubHeaderVisibility(b);
                    break;
                }
                break;
            }
            case 0: {
                final ActionPresenter.ActionViewHolder actionViewHolder = (ActionPresenter.ActionViewHolder) owner;
                final View container = actionViewHolder.container;
                final View labelView = actionViewHolder.labelView;
                if (b) {
                    labelView.setVisibility(0);
                    container.setVisibility(0);
                } else {
                    // 4 is View.INVISIBLE, so the views keep their space and the layout does not
                    // shift when focus leaves.
                    labelView.setVisibility(4);
                    container.setVisibility(4);
                }
                break;
            }
        }
    }
}
