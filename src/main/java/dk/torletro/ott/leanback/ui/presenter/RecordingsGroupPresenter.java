/*
 * Presents a group of recordings as a BaseCardView built around recordings_group_layout, showing
 * cover, badge, title, subtitle and the number of recordings in the group. onCreateViewHolder
 * builds a focusable card once. onBindViewHolder refills a holder that may be recycled, starting
 * by cancelling its old image request. The card color comes from a field read at each bind.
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
import android.widget.TextView;

import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.Presenter;

import com.squareup.picasso.Picasso;

import dk.torletro.ott.leanback.R;
import dk.torletro.ott.leanback.api.recordings.model.RecordingsGroup;
import dk.torletro.ott.leanback.core.model.Content;
import dk.soltanex.torletro.tv.domain.model.core.PresenterArea;
import dk.torletro.ott.leanback.util.AppUtils;
import dk.torletro.ott.leanback.util.picasso_transformation.PaletteTransformation;

public class RecordingsGroupPresenter extends Presenter {

    /**
     * Card color used until setBackgroundColor is called.
     */
    public static final int DEFAULT_INFO_BACKGROUND_COLOR = Color.parseColor("#002319");
    private final Context mContext;
    private int backgroundColor = DEFAULT_INFO_BACKGROUND_COLOR;

    public RecordingsGroupPresenter(Context context) {
        super();
        // Cards are built with this context, so they are styled by DefaultCardTheme.
        mContext = new ContextThemeWrapper(context, R.style.DefaultCardTheme);
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent) {
        final BaseCardView cardView = new BaseCardView(getContext());

        cardView.setFocusable(true);
        // Unlike the single recording card, this one has no focus listener; all of its text stays
        // visible.
        cardView.addView(LayoutInflater.from(getContext()).inflate(R.layout.recordings_group_layout, null));

        return new RecordingsGroupViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Object item) {
        final RecordingsGroupViewHolder groupViewHolder = (RecordingsGroupViewHolder) holder;
        // The item must be a Content and the holder must come from this presenter; either cast
        // throws otherwise.
        final Content content = (Content) item;

        groupViewHolder.view.setTag(item);
        groupViewHolder.view.setBackgroundColor(backgroundColor);
        groupViewHolder.info.setBackgroundColor(backgroundColor);

        // A request still pending from the item this holder showed before is cancelled, and both
        // images are cleared, so the old picture cannot appear here.
        AppUtils.getPicassoInstance(getContext()).cancelRequest(groupViewHolder.mainImage);
        groupViewHolder.mainImage.setImageBitmap(null);
        groupViewHolder.badgeImage.setImageBitmap(null);

        groupViewHolder.title.setText(content.getTitle());
        groupViewHolder.contentText.setText(content.getSubtitle(getContext(), PresenterArea.BROWSE));

        // Empty cover URLs skip loading. Otherwise the image is cropped to the default card size,
        // only scaled down, loaded at low priority, and error_drawable is shown on failure.
        if (!TextUtils.isEmpty(content.getCoverImageUrl())) {
            AppUtils.getPicassoInstance(getContext())
                    .load(content.getCoverImageUrl())
                    .error(R.drawable.error_drawable)
                    .transform(new PaletteTransformation(content.getCoverImageUrl()))
                    .resizeDimen(R.dimen.default_image_card_width, R.dimen.default_image_card_height)
                    .centerCrop().onlyScaleDown()
                    .priority(Picasso.Priority.LOW)
                    .into(groupViewHolder.mainImage);
        }

        if (!TextUtils.isEmpty(content.getBadgeImageUrl())) {
            groupViewHolder.badgeImage.setVisibility(View.VISIBLE);
            AppUtils.getPicassoInstance(getContext()).load(content.getBadgeImageUrl())
                    .priority(Picasso.Priority.LOW)
                    .into(groupViewHolder.badgeImage);
        }

        // The count is only written for a recordings-group content. A group of 12 recordings shows
        // the text 12.
        if (content.isRecordingsGroup()) {
            RecordingsGroup recordingsGroup = content.getRecordingsGroup();
            groupViewHolder.recordingsCount.setText(String.valueOf(recordingsGroup.getNumberOfRecordings()));
        }
    }

    @Override
    public final void onUnbindViewHolder(ViewHolder viewHolder) {
    }

    /**
     * Affects cards bound after the call; cards already on screen keep their color.
     */
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Its fields are public so other code holding the holder can reach the card's views.
     */
    public static class RecordingsGroupViewHolder extends ViewHolder {
        public View info;

        public ImageView mainImage;
        public ImageView badgeImage;
        public TextView title;
        public TextView contentText;
        public TextView recordingsCount;

        public RecordingsGroupViewHolder(View view) {
            super(view);
            info = view.findViewById(R.id.info_field);
            mainImage = view.findViewById(R.id.main_image);
            badgeImage = view.findViewById(R.id.extra_badge);
            title = view.findViewById(R.id.title_text);
            contentText = view.findViewById(R.id.content_text);
            recordingsCount = view.findViewById(R.id.recordings_count);
        }
    }
}
