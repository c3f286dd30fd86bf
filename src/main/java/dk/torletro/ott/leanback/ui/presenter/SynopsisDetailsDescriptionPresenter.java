/*
 * Fills the synopsis description block of a details screen from a Content item: title, subtitle,
 * summary and badge, plus either a genre and length line for a live program or, for a movie or TV
 * show, cast and directors and an IMDb rating, with a rental price for a movie. Binding also
 * starts two timed checks: half a second later one shows the read-more button if the summary was
 * ellipsized, and another polls a live program each second until it ends and then refreshes its
 * subtitle. The read-more button toggles the summary between 5 and 10 lines. Both checks and the
 * click listener act on the last bound holder, which is kept in a field.
 */
package dk.torletro.ott.leanback.ui.presenter;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import dk.torletro.ott.leanback.R;
import dk.soltanex.torletro.tv.domain.model.odp.MovieInfo;
import dk.soltanex.torletro.tv.domain.model.odp.Program;
import dk.soltanex.torletro.tv.domain.model.odp.Rating;
import dk.soltanex.torletro.tv.domain.model.odp.TvShow;
import dk.torletro.ott.leanback.core.model.Content;
import dk.soltanex.torletro.tv.domain.model.core.PresenterArea;
import dk.torletro.ott.leanback.util.AppUtils;
import dk.torletro.ott.leanback.util.ProgramUtil;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class SynopsisDetailsDescriptionPresenter extends Presenter {

    private final Handler handler = new Handler();
    private Context mContext;

    /**
     * Holder from the most recent bind. The ellipsis runnable, the read-more click listener and
     * the live-program runnable all read this field rather than a holder captured at bind time.
     */
    private ViewHolder holder;
    /**
     * Only ever makes the read-more button visible. It scans every laid-out line of the summary
     * and stops at the first one whose ellipsis count is positive, which means text was cut off on
     * that line.
     */
    private final Runnable ellipsisRunnable = new Runnable() {
        @Override
        public void run() {
            Layout l = holder.summary.getLayout();
            // The layout is null until the TextView has been measured and laid out, and in that
            // case nothing is shown.
            if (l != null) {
                int lines = l.getLineCount();
                for (int i = 0; i < lines; i++) if (l.getEllipsisCount(i) > 0) {
                    holder.readMore.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    };

    public SynopsisDetailsDescriptionPresenter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated without a parent, so the root's XML layout_ attributes are not turned into
        // layout params here.
        View rootView = inflater.inflate(R.layout.detail_view_content, null);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder vh, Object item) {
        // Stored so that the runnables and the click listener created below reach the views of
        // this bind.
        holder = (ViewHolder) vh;
        if (item instanceof Content) {
            Content content = (Content) item;
            holder.title.setText(content.getTitle());
            holder.subtitle2.setText(content.getSubtitle(mContext, PresenterArea.SYNOPSIS));
            // Hides the second subtitle when getSubtitle produced empty text, so it takes no
            // space.
            holder.subtitle2.setVisibility(TextUtils.isEmpty(holder.subtitle2.getText()) ? View.GONE : View.VISIBLE);
            holder.summary.setText(content.getSummary());
            if (!TextUtils.isEmpty(content.getBadgeImageUrl())) {
                holder.badge.setVisibility(View.VISIBLE);
                AppUtils.getPicassoInstance(mContext).load(content.getBadgeImageUrl()).into(holder.badge);
            }
            if (content.isProgram()) {
                final Program program = content.getProgram();

                // Polls once a second while the program runs; see LiveTvUpdateRunnable.
                handler.post(new LiveTvUpdateRunnable(program));
                holder.subtitle1.setVisibility(View.VISIBLE);
                // For example, genre "News" with length 30 gives "News  |  " followed by the
                // minutes plural string formatted with 30. A length of zero or less gives the
                // genre alone.
                String subtitle1Text = program.getLengthInMinutes() > 0 ?
                        ProgramUtil.getGenre(program) + "  |  " + mContext.getResources()
                                .getQuantityString(R.plurals.minutes, program.getLengthInMinutes(), program.getLengthInMinutes()) :
                        ProgramUtil.getGenre(program);
                holder.subtitle1.setText(subtitle1Text);
            }
            if (content.isMovieInfo()) {
                MovieInfo movie = content.getMovieInfo();
                // Empty cast and director text hides subtitle1.
                setCastAndDirectorsText(getCastAndDirectorsText(movie.getCast(), movie.getDirectors()), holder.subtitle1);
                if (movie.hasRatings()) {
                    // The first rating whose source is "imdb" wins, and the loop stops there. If
                    // none matches, the IMDb layout's visibility is left as it was.
                    for (Rating r : movie.getRatings()) {
                        if (r.getSource().equals("imdb")) {
                            holder.imdbLayout.setVisibility(View.VISIBLE);
                            // The votes count is grouped with Danish separators, so 12345 becomes
                            // 12.345. The resulting string is parsed as HTML before it is shown.
                            holder.imdbRating.setText(Html.fromHtml(mContext.getResources().getString(R.string.votes,
                                    String.valueOf(r.getRating()),
                                    String.valueOf(r.getMax()),
                                    NumberFormat.getNumberInstance(new Locale("da", "DK")).format(r.getVotes()))));
                            break;
                        }
                    }
                } else holder.imdbLayout.setVisibility(View.GONE);
                // A price of zero or less leaves the rental layout untouched. A price of 49 shows
                // "49,-".
                if (movie.getPrice() > 0) {
                    holder.rentalPriceLayout.setVisibility(View.VISIBLE);
                    holder.rentalPrice.setText(movie.getPrice() + ",-");
                }
            }
            if (content.isTvShow()) {
                TvShow tvShow = content.getTvShow();
                setCastAndDirectorsText(getCastAndDirectorsText(tvShow.getCast(), tvShow.getDirectors()), holder.subtitle1);
                if (tvShow.hasRatings()) {
                    for (Rating r : tvShow.getRatings()) {
                        if (r.getSource().equals("imdb")) {
                            holder.imdbLayout.setVisibility(View.VISIBLE);
                            holder.imdbRating.setText(Html.fromHtml(mContext.getResources().getString(R.string.votes,
                                    String.valueOf(r.getRating()),
                                    String.valueOf(r.getMax()),
                                    NumberFormat.getNumberInstance(new Locale("da", "DK")).format(r.getVotes()))));
                            break;
                        }
                    }
                } else holder.imdbLayout.setVisibility(View.GONE);
            }
            // The 500 ms delay gives the TextView time to lay out, so that getLayout() is non-null
            // when the ellipsis check runs.
            holder.summary.setTag(ellipsisRunnable);
            holder.summary.postDelayed(ellipsisRunnable, 500);
            holder.readMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ten max lines means expanded: the summary collapses to 5 lines and subtitle1
                    // comes back. Any other value expands it to 10 lines and hides subtitle1 to
                    // make room.
                    if (holder.summary.getMaxLines() == 10) {
                        holder.summary.setMaxLines(5);
                        holder.subtitle1.setVisibility(View.VISIBLE);
                        holder.readMore.setText(R.string.read_more);
                    } else {
                        holder.summary.setMaxLines(10);
                        holder.subtitle1.setVisibility(View.GONE);
                        holder.readMore.setText(R.string.read_less);
                    }
                }
            });
        }
    }

    /**
     * Null or empty text hides the view. Otherwise the HTML from getCastAndDirectorsText is
     * rendered into it.
     */
    private void setCastAndDirectorsText(String text, TextView view) {
        if (TextUtils.isEmpty(text)) view.setVisibility(View.GONE);
        else {
            view.setVisibility(View.VISIBLE);
            view.setText(Html.fromHtml(text));
        }
    }

    /**
     * Builds HTML such as "<b>label:</b> A, B<br /><b>label:</b> C". A list is skipped when it is
     * null, empty, or its first entry is empty. The directors part starts with a break only
     * when a cast part comes before it.
     */
    private String getCastAndDirectorsText(List<String> cast, List<String> directors) {
        StringBuilder builder = new StringBuilder();
        if (cast != null && cast.size() > 0 && !TextUtils.isEmpty(cast.get(0))) {
            builder.append("<b>");
            builder.append(mContext.getString(R.string.cast));
            builder.append(":</b> ");
            // Every entry is joined with a comma and a space, including empty entries after the
            // first.
            builder.append(TextUtils.join(", ", cast));
        }
        if (directors != null && directors.size() > 0 && !TextUtils.isEmpty(directors.get(0))) {
            if (builder.length() > 0) builder.append("<br />");
            builder.append("<b>");
            builder.append(mContext.getString(R.string.director));
            builder.append(":</b> ");
            builder.append(TextUtils.join(", ", directors));
        }
        return builder.toString();
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        // Passing null clears every pending callback and message on this handler, so a live
        // program stops being polled after unbind.
        handler.removeCallbacksAndMessages(null);
    }

    /** Update view whenever a live program ends */
    private class LiveTvUpdateRunnable implements Runnable {
        private final Program program;

        LiveTvUpdateRunnable(Program program) {
            this.program = program;
        }

        @Override
        public void run() {
            // Once the program is no longer running, its subtitle is recomputed a single time and
            // polling stops. While it runs, the runnable re-posts itself every second.
            if (!program.isRunning()) holder.subtitle2.setText(program.getSubtitle(mContext, PresenterArea.SYNOPSIS));
            else handler.postDelayed(this, 1000);
        }
    }

    /**
     * Caches the child views of detail_view_content, looked up once when the holder is created.
     */
    private static class ViewHolder extends Presenter.ViewHolder {
        TextView title;
        TextView subtitle1;
        TextView subtitle2;
        TextView summary;
        ImageView badge;
        View imdbLayout;
        TextView imdbRating;
        View rentalPriceLayout;
        TextView rentalPrice;
        Button readMore;

        public ViewHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.primary_text);
            this.subtitle1 = (TextView) view.findViewById(R.id.secondary_text_first);
            this.subtitle2 = (TextView) view.findViewById(R.id.secondary_text_second);
            this.summary = (TextView) view.findViewById(R.id.extra_text);
            this.badge = (ImageView) view.findViewById(R.id.badge_image);
            this.imdbLayout = view.findViewById(R.id.imdb_layout);
            this.imdbRating = (TextView) view.findViewById(R.id.rating);
            this.rentalPriceLayout = view.findViewById(R.id.rental_price_layout);
            this.rentalPrice = (TextView) view.findViewById(R.id.rental_price);
            this.readMore = (Button) view.findViewById(R.id.read_more_button);
        }
    }
}
