/*
 * Catalogue of the actions offered on the synopsis screen. Each constant supplies a localized
 * title, an icon resource and a numeric id through the three abstract methods at the end.
 * getAction turns a constant into a leanback Action: PROGRESS becomes a ProgressAction without an
 * icon, and every other constant becomes a plain Action with its drawable attached. The *_INDEX
 * fields expose each constant's id as a static long.
 */
package dk.torletro.ott.leanback.core.model;

import android.content.Context;

import androidx.leanback.widget.Action;

import dk.torletro.ott.leanback.R;
import dk.torletro.ott.leanback.synopsis.ProgressAction;

public enum SynopsisAction {

    /**
     * Play the content
     */
    PLAY {
        @Override
        public String getTitle(Context context) {
            // Titles are read from string resources each time getTitle is called, so they follow
            // the locale of the context passed in.
            return context.getString(R.string.play);
        }

        @Override
        public int getDrawableResId() {
            return R.drawable.lb_ic_play;
        }

        @Override
        public long getId() {
            // Ids are assigned by hand and are independent of ordinal(). The values 0 to 15 are
            // each used exactly once, so a new constant needs an unused id such as 16.
            return 0;
        }
    },

    /**
     * Rent the content
     */
    RENT {
        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.rent);
        }

        @Override
        public int getDrawableResId() {
            return R.drawable.basket_action_icon;
        }

        @Override
        public long getId() {
            return 1;
        }
    },

    /**
     * Start the program over
     */
    START_OVER {
        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.start_over);
        }

        @Override
        public int getDrawableResId() {
            return R.drawable.ic_startover;
        }

        @Override
        public long getId() {
            return 2;
        }
    },

    /**
     * Play the trailer
     */
    TRAILER {
        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.play_trailer);
        }

        @Override
        public int getDrawableResId() {
            return R.drawable.trailer_icon;
        }

        @Override
        public long getId() {
            return 3;
        }
    },
    /**
     * Add to favorites
     */
    FAVORITE {
        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.add_favorite);
        }

        @Override
        public int getDrawableResId() {
            return R.drawable.ic_favorite_border_white_24dp;
        }

        @Override
        public long getId() {
            return 4;
        }
    },
    /**
     * Remove from favorites
     */
    UNFAVORITE {
        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.remove_favorite);
        }

        @Override
        public int getDrawableResId() {
            return R.drawable.ic_favorite_white_24dp;
        }

        @Override
        public long getId() {
            return 5;
        }
    },
    /**
     * Records this single program
     */
    SCHEDULE_RECORDING {
        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.record);
        }

        @Override
        public int getDrawableResId() {
            return R.drawable.ic_rec_adjusted;
        }

        @Override
        public long getId() {
            return 6;
        }
    },
    /**
     * Cancel recording for this single program
     */
    CANCEL_SCHEDULED_RECORDING {
        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.record_disable);
        }

        @Override
        public int getDrawableResId() {
            return R.drawable.ic_rec_active_adjusted;
        }

        @Override
        public long getId() {
            return 7;
        }
    },
    /**
     * From here on, ids stop following declaration order: this constant has ordinal 8 but id 12.
     * Use getId(), never ordinal(), when matching an action.
     */
    RECORD_LOCK {
        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.record_lock);
        }

        @Override
        public int getDrawableResId() {
            return R.drawable.ic_unlocked_adjusted;
        }

        @Override
        public long getId() {
            return 12;
        }
    },
    /**
     * Ordinal 9, id 13.
     */
    RECORD_UNLOCK {
        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.record_unlock);
        }

        @Override
        public int getDrawableResId() {
            return R.drawable.ic_locked_adjusted;
        }

        @Override
        public long getId() {
            return 13;
        }
    },
    /**
     * Ordinal 10, id 11, while RECORD_DELETE_LOCKED below has ordinal 11 and id 10. The two ids
     * are swapped relative to declaration order.
     */
    RECORD_DELETE {
        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.record_delete);
        }

        @Override
        public int getDrawableResId() {
            return R.drawable.ic_delete_adjusted;
        }

        @Override
        public long getId() {
            return 11;
        }
    },
    /**
     * Delete this recording under locked series
     */
    RECORD_DELETE_LOCKED {
        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.record_delete_locked);
        }

        @Override
        public int getDrawableResId() {
            return R.drawable.ic_delete_locked_adjusted;
        }

        @Override
        public long getId() {
            return 10;
        }
    },
    /**
     * Records this series
     */
    RECORD_SERIES {
        // Ordinal 12, id 8. Together with RECORD_SERIES_CANCEL (id 9), this fills the gap left
        // between CANCEL_SCHEDULED_RECORDING (id 7) and RECORD_DELETE_LOCKED (id 10).
        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.record_series);
        }

        @Override
        public int getDrawableResId() {
            return R.drawable.ic_serie_rec_adjusted;
        }

        @Override
        public long getId() {
            return 8;
        }
    },
    /**
     * Cancel the entire series recording
     */
    RECORD_SERIES_CANCEL {
        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.record_series_disable);
        }

        @Override
        public int getDrawableResId() {
            return R.drawable.ic_serie_rec_active_adjusted;
        }

        @Override
        public long getId() {
            return 9;
        }
    },

    PROGRESS {
        @Override
        public String getTitle(Context context) {
            // A literal string rather than a string resource, so this title is the same in every
            // locale.
            return "Progress";
        }

        @Override
        public int getDrawableResId() {
            // 0 means no icon. getAction never loads a drawable for this constant, because it
            // builds a ProgressAction for PROGRESS instead.
            return 0;
        }

        @Override
        public long getId() {
            return 14;
        }
    },

    /**
     * The last constant. Its id, 15, is the highest in use.
     */
    STREAM_UNAVAILABLE {
        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.streaming_unavailable);
        }

        @Override
        public int getDrawableResId() {
            return R.drawable.ic_noway_nocircle_adjusted;
        }

        @Override
        public long getId() {
            return 15;
        }
    };

    /**
     * In an enum, static fields are initialized after all constants have been constructed, so
     * these getId() calls always see fully built constants. Each field equals its constant's id,
     * for example PLAY_INDEX is 0 and RECORD_LOCK_INDEX is 12.
     */
    public static final long PLAY_INDEX = PLAY.getId();
    public static final long RENT_INDEX = RENT.getId();
    public static final long START_OVER_INDEX = START_OVER.getId();
    public static final long TRAILER_INDEX = TRAILER.getId();
    public static final long FAVORITE_INDEX = FAVORITE.getId();
    public static final long UNFAVORITE_INDEX = UNFAVORITE.getId();
    public static final long SCHEDULE_RECORDING_INDEX = SCHEDULE_RECORDING.getId();
    public static final long CANCEL_SCHEDULED_RECORDING_INDEX = CANCEL_SCHEDULED_RECORDING.getId();
    public static final long RECORD_SERIES_INDEX = RECORD_SERIES.getId();
    public static final long RECORD_SERIES_CANCEL_INDEX = RECORD_SERIES_CANCEL.getId();
    public static final long RECORD_DELETE_LOCKED_INDEX = RECORD_DELETE_LOCKED.getId();
    public static final long RECORD_DELETE_INDEX = RECORD_DELETE.getId();
    public static final long RECORD_LOCK_INDEX = RECORD_LOCK.getId();
    public static final long RECORD_UNLOCK_INDEX = RECORD_UNLOCK.getId();
    public static final long PROGRESS_INDEX = PROGRESS.getId();
    public static final long STREAM_UNAVAILABLE_INDEX = STREAM_UNAVAILABLE.getId();


    /**
     * Builds the leanback action for a synopsis action
     *
     * @param synopsisAction The synopsis action to build
     * @param context        Context used for titles and icons
     *
     * @return The action to show in the users synopsis menu
     */
    public static Action getAction(SynopsisAction synopsisAction, Context context) {
        Action action;
        // Matching is by id, and the ids are unique, so PROGRESS is the only constant routed to
        // ProgressAction.
        if (synopsisAction.getId() == PROGRESS_INDEX) {
            action = new ProgressAction(synopsisAction.getId(), synopsisAction.getTitle(context));
        } else {
            action = new Action(synopsisAction.getId(), synopsisAction.getTitle(context));
            // The icon is loaded with the context's theme so that theme attributes inside the
            // drawable resolve. Every constant reaching this branch returns a non-zero R.drawable
            // id, because only PROGRESS returns 0 and it is handled above.
            action.setIcon(context.getResources().getDrawable(synopsisAction.getDrawableResId(), context.getTheme()));
        }
        return action;
    }

    /**
     * Every constant must override all three methods. Ids must stay unique, because getAction and
     * the *_INDEX fields identify actions by id alone.
     */
    public abstract String getTitle(Context context);
    public abstract int getDrawableResId();
    public abstract long getId();

}
