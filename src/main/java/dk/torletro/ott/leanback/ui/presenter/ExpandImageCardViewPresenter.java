/*
 * Renders expand-menu entries as full-size cards. Each card inflates the expand layout, and
 * binding tints the item's drawable in the grass color and places it above the title text.
 */
package dk.torletro.ott.leanback.ui.presenter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.Presenter;

import dk.torletro.ott.leanback.R;
import dk.torletro.ott.leanback.core.model.ExpandMenuItem;

public class ExpandImageCardViewPresenter extends Presenter {

    private final Context mContext;

    public ExpandImageCardViewPresenter(Context context) {
        this.mContext = new ContextThemeWrapper(context, R.style.ExpandCardTheme);
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        BaseCardView cardView = new BaseCardView(getContext());

        // Set card size
        BaseCardView.LayoutParams cardLayoutParams = new BaseCardView.LayoutParams(
                BaseCardView.LayoutParams.MATCH_PARENT,
                BaseCardView.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT on both axes makes the card fill whatever space the row gives it.
        cardView.setLayoutParams(cardLayoutParams);

        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);

        // Passing parent with attachToRoot false lets the layout's root attributes produce layout
        // params without attaching the view to the row; the view is added to the card instead.
        cardView.addView(LayoutInflater.from(getContext()).inflate(R.layout.expand_card_layout, parent, false));
        return new ExpandViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        ExpandViewHolder expandViewHolder = (ExpandViewHolder) viewHolder;
        // Items must be ExpandMenuItem; anything else throws ClassCastException here.
        ExpandMenuItem model = (ExpandMenuItem) item;
        expandViewHolder.setDrawable(model.getDrawable(mContext));
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }

    private static class ExpandViewHolder extends ViewHolder {
        /**
         * Resolved once per holder from the view's context and reused on every bind.
         */
        private final int grassColor;
        private TextView title;

        ExpandViewHolder(View view) {
            super(view);
            // Looks up the title through butterknife's R.id.title, so the expand layout must use
            // that id.
            title = view.findViewById(butterknife.R.id.title);
            grassColor = ContextCompat.getColor(view.getContext(), R.color.grass_app_light);
        }

        public void setDrawable(Drawable drawable) {
            // SRC_IN paints the grass color wherever the drawable is opaque, keeping only its
            // shape. The filter is set on the passed drawable itself.
            drawable.setColorFilter(grassColor, PorterDuff.Mode.SRC_IN);
            title.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }
}
