/*
 * Abstract base for standard content cards, which inflates one card layout into a BaseCardView.
 * Each bind first resets every reused field. It then fills title and subtitle, a watch-progress
 * bar from the stored bookmark, and a Picasso-loaded cover and badge. For channel packages it also
 * shows the live program's progress and its start and end times. Subclasses only choose the
 * cover's target size through two dimension resources, and create and unbind are final.
 */
package dk.torletro.ott.leanback.ui.presenter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.Presenter;

import com.squareup.picasso.Picasso;

import dk.torletro.ott.leanback.R;
import dk.torletro.ott.leanback.api.odp.OdpApi;
import dk.torletro.ott.leanback.api.odp.model.Bookmark;
import dk.soltanex.torletro.tv.domain.model.odp.Program;
import dk.torletro.ott.leanback.core.model.Content;
import dk.soltanex.torletro.tv.domain.model.core.PresenterArea;
import dk.torletro.ott.leanback.util.AppUtils;
import dk.torletro.ott.leanback.util.BookmarkManager;
import dk.torletro.ott.leanback.util.picasso_transformation.PaletteTransformation;

public abstract class DefaultCardPresenter extends Presenter {

    public static final int DEFAULT_INFO_BACKGROUND_COLOR = Color.parseColor("#002319");

    private final Context mContext;
    /**
     * Read at each bind, so setBackgroundColor affects only cards bound afterwards.
     */
    private int backgroundColor = DEFAULT_INFO_BACKGROUND_COLOR;

    public DefaultCardPresenter(Context context, int theme) {
        // The theme passed by the subclass is wrapped once and used for inflation, strings and
        // Picasso.
        this.mContext = new ContextThemeWrapper(context, theme);
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent) {
        BaseCardView cardView = new BaseCardView(getContext());
        cardView.setFocusable(true);

        // Inflated with no parent, so the layout's root attributes produce no layout params and
        // the card supplies default ones when adding it.
        cardView.addView(LayoutInflater.from(getContext()).inflate(R.layout.card_view_layout, null));

        return new CardViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        CardViewHolder content = (CardViewHolder) viewHolder;
        Content model = (Content) item;

        // Stores the Content as the view's tag so code holding only the view can reach the bound
        // item.
        content.view.setTag(model);
        content.view.setBackgroundColor(backgroundColor);
        content.info.setBackgroundColor(backgroundColor);
        // The steps down to the title reset the reused holder: the old image request is cancelled,
        // and progress, gradient and times are hidden before this item decides what to show.
        AppUtils.getPicassoInstance(getContext()).cancelRequest(content.mainImage);
        content.mainImage.setImageBitmap(null);
        content.badgeImage.setImageBitmap(null);

        content.progress.setVisibility(View.GONE);
        content.backgroundGradient.setVisibility(View.GONE);
        content.start.setVisibility(View.GONE);
        content.end.setVisibility(View.GONE);
        content.start.setText(null);
        content.end.setText(null);

        content.title.setText(model.getTitle());
        content.contentText.setText(model.getSubtitle(getContext(), PresenterArea.BROWSE));

        Bookmark bookmark = BookmarkManager.getBookmark(model.getId());
        // If there is no bookmark, or it is at 0 percent, the bar stays hidden.
        if (bookmark != null && bookmark.getPercentage() > 0) {
            content.progress.setVisibility(View.VISIBLE);
            content.progress.setProgress(bookmark.getPercentage());

            // Do not show progress bar for series
            if (model.isMovieInfo() && model.asMovieInfo().isEpisode()) {
                content.progress.setVisibility(View.GONE);
            }
        }

        // The cover is center-cropped and only ever scaled down to the subclass's width and height
        // dimensions. PaletteTransformation also receives the URL, and error_drawable is shown if
        // loading fails.
        if (!TextUtils.isEmpty(model.getCoverImageUrl())) {
            // Download asynchronous and calculate color
            AppUtils.getPicassoInstance(getContext())
                    .load(model.getCoverImageUrl())
                    .error(R.drawable.error_drawable)
                    .transform(new PaletteTransformation(model.getCoverImageUrl()))
                    .resizeDimen(getCardWidth(), getCardHeight())
                    .centerCrop()
                    .onlyScaleDown()
                    .priority(Picasso.Priority.LOW)
                    .into(content.mainImage);
        }

        if (!TextUtils.isEmpty(model.getBadgeImageUrl())) {
            content.badgeImage.setVisibility(View.VISIBLE);
            AppUtils.getPicassoInstance(getContext())
                    .load(model.getBadgeImageUrl())
                    .priority(Picasso.Priority.LOW)
                    .into(content.badgeImage);
        }

        // For a channel package, this block overrides any bookmark progress set above.
        if (model.isChannelPackage()) {
            Program program = model.asChannelPackage().getNow();
            if (program != null) {
                long currentTime = OdpApi.getServerTime();
                // Server time is divided by 1000, while begin and end are multiplied by 1000 for
                // formatting, so begin and end are in seconds and server time is in milliseconds.
                long duration = currentTime / 1000L - program.getBegin();
                long length = program.getEnd() - program.getBegin();
                // The 100.0 keeps the math in double so it isn't truncated by integer division.
                // For begin 1000, end 4600 and now 2800 seconds, 100.0 / 3600 * 1800 gives 50.
                int progress = (int) (100.0 / length * duration);

                content.progress.setProgress(progress);
                content.progress.setVisibility(View.VISIBLE);
                content.start.setText(DateUtils.formatDateTime(getContext(), program.getBegin() * 1000L, DateUtils.FORMAT_SHOW_TIME));
                content.end.setText(DateUtils.formatDateTime(getContext(), program.getEnd() * 1000L, DateUtils.FORMAT_SHOW_TIME));
            }

            // Gradient and times show even without a current program; the times were cleared
            // above, so they stay empty in that case.
            content.backgroundGradient.setVisibility(View.VISIBLE);
            content.start.setVisibility(View.VISIBLE);
            content.end.setVisibility(View.VISIBLE);
        }
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Both return dimension resource ids, not pixels, and are passed to Picasso's resizeDimen.
     */
    @DimenRes
    abstract int getCardWidth();

    @DimenRes
    abstract int getCardHeight();

    @Override
    public final void onUnbindViewHolder(ViewHolder viewHolder) {

    }

    public static class CardViewHolder extends ViewHolder {
        public View info;
        public View backgroundGradient;
        public ImageView mainImage;
        public ImageView badgeImage;
        public ProgressBar progress;
        public TextView title;
        public TextView contentText;
        public TextView start;
        public TextView end;

        public CardViewHolder(View view) {
            super(view);
            info = view.findViewById(R.id.info_field);
            backgroundGradient = view.findViewById(R.id.background_gradient);
            mainImage = view.findViewById(R.id.main_image);
            badgeImage = view.findViewById(R.id.extra_badge);
            progress = view.findViewById(R.id.progress);
            title = view.findViewById(R.id.title_text);
            contentText = view.findViewById(R.id.content_text);
            start = view.findViewById(R.id.start);
            end = view.findViewById(R.id.end);
        }
    }
}
