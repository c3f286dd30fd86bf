/*
 * Presents a recording as a BaseCardView built around recording_item_layout, with cover, badge,
 * title, two text lines and a bookmark progress bar. onCreateViewHolder builds the card once and
 * adds a focus listener that shows the second text line only while the card is focused.
 * onBindViewHolder then fills a holder that may be recycled, first cancelling and clearing its old
 * images. The background color is read from a field at bind time, so setBackgroundColor only
 * affects cards bound after the call.
 */
package dk.torletro.ott.leanback.ui.presenter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.Presenter;

import com.squareup.picasso.Picasso;

import dk.torletro.ott.leanback.R;
import dk.torletro.ott.leanback.api.odp.model.Bookmark;
import dk.torletro.ott.leanback.core.model.Content;
import dk.soltanex.torletro.tv.domain.model.core.PresenterArea;
import dk.torletro.ott.leanback.util.AppUtils;
import dk.torletro.ott.leanback.util.BookmarkManager;
import dk.torletro.ott.leanback.util.picasso_transformation.PaletteTransformation;

public class RecordingPresenter extends Presenter {

    /**
     * Color used until setBackgroundColor is called.
     */
    public static final int DEFAULT_INFO_BACKGROUND_COLOR = Color.parseColor("#002319");
    private final Context mContext;
    private int backgroundColor = DEFAULT_INFO_BACKGROUND_COLOR;

    public RecordingPresenter(Context context) {
        super();
        // Every card view is created with this wrapped context, so it takes its styling from
        // DefaultCardTheme.
        mContext = new ContextThemeWrapper(context, R.style.DefaultCardTheme);
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent) {
        final BaseCardView cardView = new BaseCardView(getContext());

        cardView.setFocusable(true);
        // The layout is inflated without a parent and then attached to the card through addView.
        cardView.addView(LayoutInflater.from(getContext()).inflate(R.layout.recording_item_layout, null));
        cardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // b is the new focus state: the second text line shows while the card has focus
                // and is removed from layout when focus leaves.
                if (b) {
                    cardView.findViewById(R.id.second_content_text).setVisibility(View.VISIBLE);
                } else {
                    cardView.findViewById(R.id.second_content_text).setVisibility(View.GONE);
                }
            }
        });

        return new CardViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Object item) {
        final CardViewHolder cardHolder = (CardViewHolder) holder;
        // The item must be a Content and the holder must come from this presenter; either cast
        // throws otherwise.
        final Content content = (Content) item;

        cardHolder.view.setTag(content);
        cardHolder.view.setBackgroundColor(backgroundColor);
        cardHolder.info.setBackgroundColor(backgroundColor);

        // A recycled holder may still have a pending request from its previous item. Cancelling it
        // and clearing both images keeps that old picture from landing on this card.
        AppUtils.getPicassoInstance(getContext()).cancelRequest(cardHolder.mainImage);
        cardHolder.mainImage.setImageBitmap(null);
        cardHolder.badgeImage.setImageBitmap(null);

        cardHolder.title.setText(content.getTitle());

        // The first text line shows the BROWSE subtitle; the focus-only second line shows the
        // summary.
        cardHolder.contentText.setText(content.getSubtitle(getContext(), PresenterArea.BROWSE));
        cardHolder.secondContentText.setText(content.getSummary());

        // The cover is cropped to the default card size, only ever scaled down, at low priority,
        // with error_drawable on failure. The PaletteTransformation is given the URL.
        if (!TextUtils.isEmpty(content.getCoverImageUrl())) {
            AppUtils.getPicassoInstance(getContext())
                    .load(content.getCoverImageUrl())
                    .error(R.drawable.error_drawable)
                    .transform(new PaletteTransformation(content.getCoverImageUrl()))
                    .resizeDimen(R.dimen.default_image_card_width, R.dimen.default_image_card_height)
                    .centerCrop().onlyScaleDown()
                    .priority(Picasso.Priority.LOW)
                    .into(((CardViewHolder) holder).mainImage);
        }

        if (!TextUtils.isEmpty(content.getBadgeImageUrl())) {
            cardHolder.badgeImage.setVisibility(View.VISIBLE);

            AppUtils.getPicassoInstance(getContext()).load(content.getBadgeImageUrl())
                    .priority(Picasso.Priority.LOW)
                    .into(cardHolder.badgeImage);
        }

        // The bookmark is found by the content id, and null means there is none. A bookmark at 35
        // percent passes 35 to the bar unchanged.
        Bookmark bookmark = BookmarkManager.getBookmark(content.getId());

        // Progress is shown only for a bookmark above 0 percent. Otherwise the bar is hidden.
        cardHolder.progress.setVisibility(View.GONE);
        if (bookmark != null) {
            if (bookmark.getPercentage() > 0) {
                cardHolder.progress.setVisibility(View.VISIBLE);
                cardHolder.progress.setProgress(bookmark.getPercentage());
            }
        }
    }

    @Override
    public final void onUnbindViewHolder(ViewHolder viewHolder) {
    }

    /**
     * Takes effect at the next bind; cards already bound keep their color.
     */
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * The outer presenter reads these private fields directly, which nested classes allow; only
     * info is public.
     */
    public static class CardViewHolder extends ViewHolder {
        public View info;

        private ImageView mainImage;
        private ImageView badgeImage;
        private TextView title;
        private TextView contentText;
        private TextView secondContentText;
        private ProgressBar progress;

        CardViewHolder(View view) {
            super(view);
            info = view.findViewById(R.id.info_field);
            mainImage = view.findViewById(R.id.main_image);
            badgeImage = view.findViewById(R.id.extra_badge);
            title = view.findViewById(R.id.title_text);
            contentText = view.findViewById(R.id.content_text);
            secondContentText = view.findViewById(R.id.second_content_text);
            progress = view.findViewById(R.id.progress);
        }
    }
}
