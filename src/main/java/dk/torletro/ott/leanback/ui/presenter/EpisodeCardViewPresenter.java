/*
 * Presents episodes as cards whose info area shows only while selected, with the summary shown
 * only while the card has focus. Binding fills the name, the zero-padded episode number, the
 * summary, minutes watched against total length, and a progress bar from the stored bookmark. It
 * then loads the cover with Picasso. Items that are not movie-info Content are skipped.
 */
package dk.torletro.ott.leanback.ui.presenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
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
import dk.soltanex.torletro.tv.domain.model.odp.MovieInfo;
import dk.torletro.ott.leanback.core.model.Content;
import dk.torletro.ott.leanback.extensions.StringExtensionsKt;
import dk.torletro.ott.leanback.util.AppUtils;
import dk.torletro.ott.leanback.util.BookmarkManager;

public class EpisodeCardViewPresenter extends Presenter {

    public static final int DEFAULT_INFO_BACKGROUND_COLOR = Color.parseColor("#002319");
    private static final int PROGRESS_BAR_BACKGROUND_COLOR = Color.parseColor("#aaaaaa");

    private int backgroundColor = DEFAULT_INFO_BACKGROUND_COLOR;

    private Context mContext;

    public EpisodeCardViewPresenter(Context context) {
        super();
        // Every card and string lookup uses this DefaultCardTheme wrapper.
        this.mContext = new ContextThemeWrapper(context, R.style.DefaultCardTheme);
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        BaseCardView cardView = new BaseCardView(getContext());
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        // Info sits under the image with an extra region, and CARD_REGION_VISIBLE_SELECTED keeps
        // the info region hidden until the card is selected.
        cardView.setCardType(BaseCardView.CARD_TYPE_INFO_UNDER_WITH_EXTRA);
        cardView.setInfoVisibility(BaseCardView.CARD_REGION_VISIBLE_SELECTED);
        cardView.addView(LayoutInflater.from(getContext()).inflate(R.layout.episode_card_layout, null));
        // Summary visibility follows focus, so the bound text is seen only on the focused card.
        cardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    cardView.findViewById(R.id.episode_summary).setVisibility(View.VISIBLE);
                } else {
                    cardView.findViewById(R.id.episode_summary).setVisibility(View.GONE);
                }
            }
        });

        return new EpisodeCardViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        EpisodeCardViewHolder content = (EpisodeCardViewHolder) viewHolder;

        // Anything other than movie-info Content returns without touching the holder, so a
        // recycled card keeps the previous episode's fields.
        if (item instanceof Content) {
            Content model = (Content) item;
            if (!model.isMovieInfo()) {
                return;
            }

            MovieInfo movieInfo = model.getMovieInfo();
            // Resets the holder before reuse: the earlier cover request is cancelled and the
            // bitmap cleared, so the old image cannot land on this episode.
            content.view.setBackgroundColor(backgroundColor);
            content.info.setBackgroundColor(backgroundColor);
            AppUtils.getPicassoInstance(getContext()).cancelRequest(content.image);
            content.image.setImageBitmap(null);

            content.title.setText(movieInfo.getEpisodeInfo().getName());
            content.episodeNumber.setText(StringExtensionsKt.addLeadingZero(movieInfo.getEpisodeInfo().getNo()));
            content.summary.setText(movieInfo.getSummary());

            Bookmark bookmark = BookmarkManager.getBookmark(movieInfo.getId());
            // Without a stored bookmark, a new Bookmark for this movie id is used, so the progress
            // text and bar below always have one to read.
            if (null == bookmark) {
                bookmark = new Bookmark("movie", movieInfo.getId());
            }

            // Seconds become whole minutes by integer division, so 150 seconds shows as 2. The
            // total comes from the movie's length in minutes.
            content.progressText.setText(mContext.getString(R.string.episode_progress, bookmark.getSeconds() / 60, movieInfo.getLengthInMinutes()));
            content.progress.setProgress(bookmark.getPercentage());
            // At 0 percent the bar's drawable gets a grey SRC_OVER filter. Otherwise the filter is
            // removed, which also undoes the grey on a recycled card.
            if (bookmark.getPercentage() == 0) {
                content.progress.getProgressDrawable().setColorFilter(PROGRESS_BAR_BACKGROUND_COLOR, PorterDuff.Mode.SRC_OVER);
            } else {
                content.progress.getProgressDrawable().setColorFilter(null);
            }

            // Without a cover URL, the image stays cleared.
            if (!TextUtils.isEmpty(movieInfo.getCoverImageUrl())) {
                AppUtils.getPicassoInstance(getContext())
                        .load(movieInfo.getCoverImageUrl())
                        .error(R.drawable.error_drawable)
                        .priority(Picasso.Priority.LOW)
                        .into(content.image);
            }
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

    }

    private static class EpisodeCardViewHolder extends ViewHolder {

        private TextView title;
        private TextView summary;
        private TextView episodeNumber;
        private TextView progressText;
        private ImageView image;
        private ProgressBar progress;
        private View info;

        EpisodeCardViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title_text);
            // Sets an endless title marquee: -1 is the repeat limit meaning forever, and it
            // scrolls only while the TextView is selected.
            title.setHorizontallyScrolling(true);
            title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            title.setMarqueeRepeatLimit(-1);
            episodeNumber = view.findViewById(R.id.episode_number);
            progressText = view.findViewById(R.id.progress_text);
            summary = view.findViewById(R.id.episode_summary);
            image = view.findViewById(R.id.main_image);
            progress = view.findViewById(R.id.progress);
            info = view.findViewById(R.id.info_field);
        }
    }
}
