/*
 * Makes cards for one-row layouts by reusing DefaultCardPresenter with OneRowCardTheme, its own
 * card size and a limit on badge width.
 */
package dk.torletro.ott.leanback.ui.presenter;

import android.content.Context;

import androidx.leanback.widget.Presenter;

import dk.torletro.ott.leanback.R;

/**
 * Presenters control the presentation of data elements by creating and binding
 * Views that represent a UI element.
 */
public class OneRowImageCardViewPresenter extends DefaultCardPresenter {

    public OneRowImageCardViewPresenter(Context context) {
        super(context, R.style.OneRowCardTheme);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        super.onBindViewHolder(viewHolder, item);
        CardViewHolder cardViewHolder = (CardViewHolder) viewHolder;
        // The base class binds everything first; this only caps the badge width afterwards.
        cardViewHolder.badgeImage.setMaxWidth(getContext().getResources().getDimensionPixelSize(R.dimen.one_row_image_badge_max_width));
    }

    @Override
    int getCardWidth() {
        // Returns a dimension resource id, not a pixel size.
        return R.dimen.one_row_image_card_width;
    }

    @Override
    int getCardHeight() {
        return R.dimen.one_row_image_card_height;
    }

}
