package dk.torletro.ott.leanback.ui.presenter;

import android.content.Context;

import dk.torletro.ott.leanback.R;

/**
 * Presenters control the presentation of data elements by creating and binding
 * Views that represent a UI element.
 */
public class StandardImageCardViewPresenter extends DefaultCardPresenter {

    public StandardImageCardViewPresenter(Context context) {
        super(context, R.style.DefaultCardTheme);
    }

    @Override
    int getCardWidth() {
        // These are the same dimension resources that the recording presenters resize their images
        // to.
        return R.dimen.default_image_card_width;
    }

    @Override
    int getCardHeight() {
        return R.dimen.default_image_card_height;
    }

}
