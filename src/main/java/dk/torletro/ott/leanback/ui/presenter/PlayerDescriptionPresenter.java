/*
 * Fills the description area shown during playback from the Content held by a
 * PlaybackTransportControlGlue2: a title, a subtitle, a cover image and an optional badge. The
 * subtitle starts as the content's synopsis text and is then replaced per output type, for example
 * by a start-over notice, the next program's title or an episode line. Images are loaded through
 * the Picasso instance from AppUtils, and most cover loads go through loadDefaultImage, which does
 * nothing for an empty URL.
 */
package dk.torletro.ott.leanback.ui.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.media.PlaybackTransportControlGlue2;
import androidx.leanback.widget.Presenter;

import com.squareup.picasso.Picasso;

import dk.torletro.ott.leanback.R;
import dk.soltanex.torletro.tv.domain.model.odp.ChannelPackage;
import dk.soltanex.torletro.tv.domain.model.odp.MovieInfo;
import dk.torletro.ott.leanback.core.model.Content;
import dk.torletro.ott.leanback.core.model.PresenterArea;
import dk.torletro.ott.leanback.extensions.StringExtensionsKt;
import dk.torletro.ott.leanback.util.AppUtils;

public class PlayerDescriptionPresenter extends Presenter {

    /**
     * Used for string resources and the Picasso instance; views are inflated with the parent's
     * context instead.
     */
    private final Context context;

    public PlayerDescriptionPresenter(Context context) {
        this.context = context;
    }

    /**
     * Looks up the four views of playback_presenter_layout once, so binding never repeats
     * findViewById.
     */
    private static class DescriptionViewHolder extends ViewHolder {
        ImageView cover;
        ImageView badge;
        TextView title;
        TextView subtitle;

        public DescriptionViewHolder(View view) {
            super(view);

            cover = view.findViewById(R.id.cover);
            badge = view.findViewById(R.id.badge_image);
            title = view.findViewById(R.id.title);
            subtitle = view.findViewById(R.id.subtitle);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.playback_presenter_layout, parent, false);
        return new DescriptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // The cast assumes the holder came from this presenter's onCreateViewHolder. Any item
        // other than a glue leaves the views as they were.
        DescriptionViewHolder descriptionViewHolder = (DescriptionViewHolder) viewHolder;

        if (item instanceof PlaybackTransportControlGlue2) {
            PlaybackTransportControlGlue2 glue = (PlaybackTransportControlGlue2) item;
            Content content = glue.getContent();

            descriptionViewHolder.title.setText(content.getTitle());
            // The subtitle is made visible and given the synopsis text before the switch, so each
            // case below only needs to override it when it has something more specific.
            descriptionViewHolder.subtitle.setVisibility(View.VISIBLE);
            descriptionViewHolder.subtitle.setText(content.getSubtitle(context, PresenterArea.SYNOPSIS));

            switch (content.getOutputType()) {
                case CHANNELS: {
                    if (content.isChannelPackage()) {
                        ChannelPackage channelPackage = content.getChannelPackage();
                        // Start-over wins: when the current program is start-over, the next
                        // program is not shown even if one exists. When now is null or not
                        // start-over and a next program exists, the subtitle becomes next_program
                        // filled with its title; otherwise the synopsis stays.
                        if (channelPackage.getNow() != null && channelPackage.getNow().isStartOver()) {
                            descriptionViewHolder.subtitle.setText(R.string.started_over);
                        } else if (channelPackage.getNext() != null) {
                            String nextProgram = context.getString(R.string.next_program, channelPackage.getNext().getTitle());
                            descriptionViewHolder.subtitle.setText(nextProgram);
                        }
                    }

                    loadDefaultImage(descriptionViewHolder.cover, content.getCoverImageUrl());
                    break;
                }
                case EPG_PROGRAMS:
                case EPG_PROGRAM_SERIES: {

                    // Only program content marked start-over changes the subtitle; every other
                    // program keeps the synopsis.
                    if (content.isProgram() && content.getProgram().isStartOver()) {
                        descriptionViewHolder.subtitle.setText(R.string.started_over);
                    }

                    loadDefaultImage(descriptionViewHolder.cover, content.getCoverImageUrl());
                    break;
                }
                case SERIES:
                case SERIES_EPISODE: {
                    if (content.isMovieInfo()) {
                        MovieInfo movieInfo = content.getMovieInfo();
                        // For episodes the title is replaced by the movie info title. The subtitle
                        // is built from episode_subtitle with three arguments: season number and
                        // episode number, each passed through addLeadingZero, then the episode
                        // name. For season 2, episode 5, the strings 2 and 5 are padded this way
                        // before formatting.
                        descriptionViewHolder.title.setText(movieInfo.getTitle());
                        String subtitle = context.getString(R.string.episode_subtitle, StringExtensionsKt.addLeadingZero(String.valueOf(movieInfo.getEpisodeInfo().getSeasonNumber())), StringExtensionsKt.addLeadingZero(movieInfo.getEpisodeInfo().getNo()), movieInfo.getEpisodeInfo().getName());
                        descriptionViewHolder.subtitle.setText(subtitle);


                        // Episodes show the background image instead of the cover, at default
                        // priority. Without movie info, no image is loaded at all.
                        if (!TextUtils.isEmpty(content.getBackgroundImageUrl())) {
                            descriptionViewHolder.cover.setVisibility(View.VISIBLE);
                            AppUtils.getPicassoInstance(context).load(content.getBackgroundImageUrl()).into(descriptionViewHolder.cover);
                        }
                    }
                    break;
                }
                case MOVIES: {
                    if (content.isMovieInfo()) {
                        MovieInfo movieInfo = content.getMovieInfo();
                        // Movies keep the content's title and take the subtitle from the movie
                        // info's text for the VIDEO_PLAYER area.
                        descriptionViewHolder.subtitle.setText(movieInfo.getSubtitle(context, PresenterArea.VIDEO_PLAYER));
                    }

                    loadDefaultImage(descriptionViewHolder.cover, content.getCoverImageUrl());
                    break;
                }
                default: {
                    loadDefaultImage(descriptionViewHolder.cover, content.getCoverImageUrl());
                    break;
                }
            }

            // The badge is loaded after the switch, so it applies to every output type.
            if (content.hasBadgeImage()) {
                AppUtils.getPicassoInstance(context).load(content.getBadgeImageUrl()).into(descriptionViewHolder.badge);
            }
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

    }

    /**
     * A null or empty URL leaves the image view untouched, including its visibility. Otherwise the
     * view is shown and the image is requested at high priority.
     */
    private void loadDefaultImage(ImageView imageView, String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            imageView.setVisibility(View.VISIBLE);
            AppUtils.getPicassoInstance(context).load(imageUrl).priority(Picasso.Priority.HIGH).into(imageView);
        }

    }
}
