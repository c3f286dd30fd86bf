/*
 * Runs one callback whose behaviour is chosen by the mode fixed at construction. Mode 0
 * re-lays-out and animates a media banner for an on or off state; any other mode hands off to
 * ContentSectionRoomCache.sectionForModelList. The three captured objects are stored untyped and
 * cast inside invoke, so their runtime types must suit the mode, or invoke throws
 * ClassCastException. In mode 0 the argument is the Boolean state; otherwise it is the List passed
 * on to the cache.
 */
package unnamed;

import android.animation.ObjectAnimator;

import dk.torletro.androidtv.main.ui.banner.viewholder.BannerLayout;
import dk.torletro.content.models.section.client.persistence.ContentSectionRoomCache;
import dk.torletro.content.utils.OutputContentType;

import java.util.List;

public final class BannerAnimationAction implements UnaryFunction {

    public final int mode;
    public final Object target;
    public final Object backgroundHolder;
    public final Object buttonsHolder;

    public BannerAnimationAction(int mode, Object target, Object backgroundHolder, Object buttonsHolder) {
        this.mode = mode;
        this.target = target;
        this.backgroundHolder = backgroundHolder;
        this.buttonsHolder = buttonsHolder;
    }

    @Override
    public final Object invoke(Object value) {
        int currentMode = this.mode;
        Object buttons = this.buttonsHolder;
        Object background = this.backgroundHolder;
        Object owner = this.target;
        switch (currentMode) {
            case 0:
                MediaBannerViewHolder mediaBannerViewHolder = (MediaBannerViewHolder) owner;
                MediaBannerViewHolder.ButtonBackgroundPair backgroundPair = (MediaBannerViewHolder.ButtonBackgroundPair) background;
                MediaBannerViewHolder.ButtonBackgroundPair buttonsPair = (MediaBannerViewHolder.ButtonBackgroundPair) buttons;
                // Unboxing makes a null argument throw NullPointerException here, before any
                // layout work starts.
                boolean booleanValue = ((Boolean) value).booleanValue();
                ParameterChecks.checkNotNull("this$0", mediaBannerViewHolder);
                ParameterChecks.checkNotNull("$backgroundAnimatedDrawableHolder", backgroundPair);
                ParameterChecks.checkNotNull("$buttonsCoverAnimatedDrawableHolder", buttonsPair);
                androidx.constraintlayout.widget.a constraints = new androidx.constraintlayout.widget.a();
                BannerLayout bannerLayout = mediaBannerViewHolder.bannerLayout;
                constraints.e(bannerLayout);
                // The true state writes 0.79 and the false state writes 0.39; both states then
                // write -1 to the two following fields.
                float f = booleanValue ? 0.79f : 0.39f;
                constraints.j(2131427704).e.g = f;
                constraints.j(2131427704).e.f = -1;
                constraints.j(2131427704).e.e = -1;
                int size = booleanValue ? MediaBannerViewHolder.bannerSize : MediaBannerViewHolder.buttonSize;
                constraints.j(2131427615).e.d = size;
                // Both views are anchored to a different view and side in each state, always with
                // the same 16 dp margin converted to pixels.
                if (booleanValue) {
                    constraints.f(2131428439, 7, 2131428357, 6, DimensionUtils.dpToPx(16));
                    constraints.f(2131427641, 7, 2131428357, 6, DimensionUtils.dpToPx(16));
                } else {
                    constraints.f(2131428439, 7, 2131427704, 7, DimensionUtils.dpToPx(16));
                    constraints.f(2131427641, 7, 2131427704, 7, DimensionUtils.dpToPx(16));
                }
                constraints.b(bannerLayout);
                TransitionHelper.beginDelayedTransition(bannerLayout, null);
                boolean notActive = !booleanValue;
                ObjectAnimator backgroundFocusIn = backgroundPair.focusInAnimator;
                ObjectAnimator backgroundFocusOut = backgroundPair.focusOutAnimator;
                // notActive is just the inverse of booleanValue, so true cancels each focus-out
                // animator before starting its focus-in one, and false does the reverse; the
                // opposing pair is never started together.
                if (!notActive) {
                    backgroundFocusOut.cancel();
                    backgroundFocusIn.start();
                } else {
                    backgroundFocusIn.cancel();
                    backgroundFocusOut.start();
                }
                ObjectAnimator buttonsFocusIn = buttonsPair.focusInAnimator;
                ObjectAnimator buttonsFocusOut = buttonsPair.focusOutAnimator;
                if (!notActive) {
                    buttonsFocusOut.cancel();
                    buttonsFocusIn.start();
                } else {
                    buttonsFocusIn.cancel();
                    buttonsFocusOut.start();
                }
                return UnitResult.INSTANCE;
            default:
                // Reuses the captured fields in new roles: target as the cache, backgroundHolder
                // as the content type and buttonsHolder as a String.
                return ContentSectionRoomCache.sectionForModelList((ContentSectionRoomCache) owner, (OutputContentType) background, (String) buttons, (List) value);
        }
    }
}
