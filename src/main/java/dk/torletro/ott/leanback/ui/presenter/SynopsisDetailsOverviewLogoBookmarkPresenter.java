/*
 * Draws the logo area of a details overview row: the row's image sized from its drawable, and a
 * progress bar for saved bookmark progress. For a live program, or a channel package's current
 * program, it also shows start and end times and a progress bar refreshed every 10 seconds. The
 * view holder made in onCreateViewHolder is kept in a field, and setupLiveProgram,
 * onBookmarkChanged and the refresh runnable all work through it, so they depend on creation
 * having happened first. When the live program ends, the timing views are hidden and the listener
 * set through setProgramStatusChangeListener is told once. Unbinding cancels the refresh loop.
 */
package dk.torletro.ott.leanback.ui.presenter;

import android.os.Handler;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.leanback.widget.DetailsOverviewLogoPresenter;
import androidx.leanback.widget.DetailsOverviewRow;
import androidx.leanback.widget.Presenter;

import dk.torletro.ott.leanback.R;
import dk.torletro.ott.leanback.api.odp.OdpApi;
import dk.torletro.ott.leanback.api.odp.model.Bookmark;
import dk.soltanex.torletro.tv.domain.model.odp.Program;
import dk.torletro.ott.leanback.core.model.Content;
import dk.soltanex.torletro.tv.domain.model.core.ContentType;
import dk.torletro.ott.leanback.synopsis.OnBookmarkChangedListener;
import dk.torletro.ott.leanback.util.BookmarkManager;
import dk.torletro.ott.leanback.util.ProgramStatusChangeListener;

public class SynopsisDetailsOverviewLogoBookmarkPresenter extends DetailsOverviewLogoPresenter implements OnBookmarkChangedListener {

    private final Handler handler = new Handler();
    private final Content content;
    /**
     * Set in onCreateViewHolder and null before that, which onBookmarkChanged checks for.
     */
    private DetailsOverviewLogoPresenter.ViewHolder viewHolder;
    private ProgramStatusChangeListener listener;

    public SynopsisDetailsOverviewLogoBookmarkPresenter(Content content) {
        this.content = content;
    }

    public void setProgramStatusChangeListener(ProgramStatusChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(R.layout.details_overview_logo, parent, false);
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = onCreateView(parent);
        viewHolder = new DetailsOverviewLogoPresenter.ViewHolder(view);
        // Makes bind size the view from the drawable's intrinsic dimensions.
        viewHolder.setSizeFromDrawableIntrinsic(true);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object object) {
        DetailsOverviewRow detailsOverview = (DetailsOverviewRow) object;

        ImageView imageView = (ImageView) viewHolder.view.findViewById(R.id.details_overview_image);
        imageView.setImageDrawable(detailsOverview.getImageDrawable());

        DetailsOverviewLogoPresenter.ViewHolder logoViewHolder = (DetailsOverviewLogoPresenter.ViewHolder) viewHolder;
        // Sizing and the parent notification happen only when isBoundToImage reports that the
        // row's image is bound to this holder.
        if (isBoundToImage(logoViewHolder, detailsOverview)) {
            if (logoViewHolder.isSizeFromDrawableIntrinsic()) {
                ViewGroup.LayoutParams lp = viewHolder.view.getLayoutParams();
                lp.width = detailsOverview.getImageDrawable().getIntrinsicWidth();
                lp.height = detailsOverview.getImageDrawable().getIntrinsicHeight();
                // Shrinks the view uniformly to fit the limits. A 800x400 drawable with max width
                // 400 and max height 300 gives scaleX 0.5 and scaleY 0.75, and the smaller factor
                // 0.5 yields 400x200.
                if (imageView.getMaxWidth() > 0 || imageView.getMaxHeight() > 0) {
                    float scaleX = 1f;
                    float scaleY = 1f;
                    if (imageView.getMaxWidth() > 0 && lp.width > imageView.getMaxWidth()) {
                        scaleX = (float) imageView.getMaxWidth() / lp.width;
                    }
                    if (imageView.getMaxHeight() > 0 && lp.height > imageView.getMaxHeight()) {
                        scaleY = (float) imageView.getMaxHeight() / lp.height;
                    }
                    float scale = Math.min(scaleX, scaleY);
                    // Compound assignment on the int fields truncates, so 333 * 0.5 gives 166.
                    lp.width *= scale;
                    lp.height *= scale;
                }
                viewHolder.view.setLayoutParams(lp);
            }
            // Tells the parent presenter that the logo has been bound.
            logoViewHolder.getParentPresenter().notifyOnBindLogo(logoViewHolder.getParentViewHolder());
        }

        // Reset the progress bar to hidden, then show it again only if there is bookmark progress.

        viewHolder.view.findViewById(dk.torletro.tv.leanback.R.id.progress_bar).setVisibility(View.GONE);
        Bookmark bookmark = BookmarkManager.getBookmark(content.getId());
        // Progress appears only for a positive percentage on content whose type is not TV_SERIES.
        if (bookmark != null && bookmark.getPercentage() > 0 && content.getOutputType().getContentType() != ContentType.TV_SERIES) {
            ((ProgressBar) viewHolder.view.findViewById(dk.torletro.tv.leanback.R.id.progress_bar)).setProgress(bookmark.getPercentage());
            viewHolder.view.findViewById(dk.torletro.tv.leanback.R.id.progress_bar).setVisibility(View.VISIBLE);
        }

        if (content.isProgram()) {
            setupLiveProgram(content.getProgram());
        } else if (content.isChannelPackage()) {
            // For a channel package, the currently airing program drives the timing views.
            setupLiveProgram(content.asChannelPackage().getNow());
        }
    }

    /** Sets up timing view and progress bar for live TV programs */
    private void setupLiveProgram(Program program) {
        // A program that is not running gets no timing views and no refresh loop.
        if (!program.isRunning()) return;

        // setup start and end timecodes
        ((TextView) viewHolder.view.findViewById(R.id.start)).setText(
                DateUtils.formatDateTime(viewHolder.view.getContext(), program.getBegin() * 1000L, DateUtils.FORMAT_SHOW_TIME));
        ((TextView) viewHolder.view.findViewById(R.id.end)).setText(
                DateUtils.formatDateTime(viewHolder.view.getContext(), program.getEnd() * 1000L, DateUtils.FORMAT_SHOW_TIME));
        // Begin and end are treated as seconds and multiplied by 1000L into milliseconds for
        // formatting.
        viewHolder.view.findViewById(R.id.live_time_layout).setVisibility(View.VISIBLE);

        // setup progress bar
        handler.post(new LiveTvUpdateRunnable(program));
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBookmarkChanged(Bookmark bookmark) {
        // Ignores a null bookmark, a zero percentage, or a holder that has not been created yet.
        // Otherwise it only sets and shows the progress.
        if (bookmark != null && bookmark.getPercentage() > 0 && viewHolder != null) {
            ((ProgressBar) viewHolder.view.findViewById(dk.torletro.tv.leanback.R.id.progress_bar)).setProgress(bookmark.getPercentage());
            viewHolder.view.findViewById(dk.torletro.tv.leanback.R.id.progress_bar).setVisibility(View.VISIBLE);
        }
    }

    /** Update view to represent actual program progress whenever a LIVE TV program is running */
    private class LiveTvUpdateRunnable implements Runnable {
        private final Program program;

        public LiveTvUpdateRunnable(Program program) {
            this.program = program;
        }

        @Override
        public void run() {
            if (program.isRunning()) {

                // calculate current progress
                long now = OdpApi.getServerTime();
                // Begin and end are in seconds and server time is in milliseconds. With begin
                // 1000, end 4600 and now 2800000, the progress is 100 / 3600 * (2800 - 1000) = 50.
                int progress = (int) (100d / (program.getEnd() - program.getBegin()) *
                        ((now / 1000) - program.getBegin()));

                // update view
                ((ProgressBar) viewHolder.view.findViewById(dk.torletro.tv.leanback.R.id.progress_bar)).setProgress(progress);
                viewHolder.view.findViewById(dk.torletro.tv.leanback.R.id.progress_bar).setVisibility(View.VISIBLE);

                // do another iteration in 10 seconds
                handler.postDelayed(this, 10000);

            } else {

                // hide views
                viewHolder.view.findViewById(dk.torletro.tv.leanback.R.id.progress_bar).setVisibility(View.GONE);
                viewHolder.view.findViewById(R.id.live_time_layout).setVisibility(View.GONE);

                // notify listener if exists
                if (listener != null) {
                    // The listener is cleared after the call, so each listener set is told only
                    // once.
                    listener.onLiveProgramEnded();
                    listener = null;
                }
            }
        }
    }
}
