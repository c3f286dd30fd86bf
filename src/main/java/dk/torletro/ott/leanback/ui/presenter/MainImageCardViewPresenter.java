/*
 * Builds menu cards for the main screen. onCreateView makes a CustomImageCardView with the same
 * fixed color on the card and its info area. onBindViewHolder fills it from a MainMenuItem with a
 * centered, tinted title and a padded, tinted icon. Both constructors wrap the given context in a
 * card theme before passing it to the base class.
 */
package dk.torletro.ott.leanback.ui.presenter;

import android.content.Context;
import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.widget.ImageView;

import dk.torletro.ott.leanback.R;
import dk.torletro.ott.leanback.core.model.MainMenuItem;
import dk.torletro.ott.leanback.ui.view.CustomImageCardView;

/**
 * Presenters control the presentation of data elements by creating and binding
 * Views that represent a UI element.
 */
public class MainImageCardViewPresenter extends AbstractCardPresenter<CustomImageCardView> {

    public MainImageCardViewPresenter(Context context, int themeResId) {
        super(new ContextThemeWrapper(context, themeResId));
    }

    public MainImageCardViewPresenter(Context context) {
        // Falls back to MainCardTheme when no theme is given.
        this(context, R.style.MainCardTheme);
    }

    @Override
    protected CustomImageCardView onCreateView() {
        CustomImageCardView cardView = new CustomImageCardView(getContext());
        // The card and its info area get one color so the card reads as a single block.
        cardView.setBackgroundColor(Color.parseColor("#002319"));
        cardView.setInfoAreaBackgroundColor(Color.parseColor("#002319"));
        return cardView;
    }

    @Override
    public void onBindViewHolder(Object item, CustomImageCardView cardView) {
        // Items that are not a MainMenuItem leave the card as it was. The item is stored as the
        // card's tag for later lookup.
        if (item instanceof MainMenuItem) {
            MainMenuItem mainMenuItem = (MainMenuItem) item;
            cardView.setTag(item);
            cardView.setTitleText(mainMenuItem.getTitle());
            cardView.getTitleView().setGravity(Gravity.CENTER_HORIZONTAL);
            cardView.getTitleView().setTextColor(Color.parseColor("#3cb84d"));

            // The padding resource is applied on left, top and right only; the bottom is 0 so the
            // icon sits on the title area.
            int padding = getContext().getResources().getDimensionPixelSize(R.dimen.main_cardview_image_padding);
            cardView.getMainImageView().setPadding(padding, padding, padding, 0);
            cardView.getMainImageView().setScaleType(ImageView.ScaleType.FIT_CENTER);
            cardView.getMainImageView().setImageResource(mainMenuItem.getImageResource());
            cardView.getMainImageView().setColorFilter(Color.parseColor("#3cb84d"));
        }
    }

}
