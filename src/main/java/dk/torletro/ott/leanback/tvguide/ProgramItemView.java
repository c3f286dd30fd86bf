/*
 * A focusable cell in the TV guide grid that shows one program's time range, title and up to three
 * status icons, with its width taken from the program's begin and end times. setValues binds a
 * guide and a table entry, sizes the layout params, fills in text and icons, and records the
 * visible time window. onCreateDrawableState then adds a "current" state while the program is on
 * air and a "long" state when the program is wider than that window. Two runnables keep that state
 * fresh: refreshTask runs from attach until detach and wakes at the program's start and end, and
 * focusRefresher reruns every whole second while the cell has focus. layoutIcons moves the icons
 * and text padding to stay inside the parent's visible bounds.
 */
package dk.torletro.ott.leanback.tvguide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import dk.soltanex.epg.api.torletro.R;
import dk.soltanex.torletro.tv.domain.model.odp.ChannelPackage;
import dk.soltanex.torletro.tv.domain.model.odp.NowAndNextPrograms;
import dk.soltanex.torletro.tv.domain.model.odp.OutputType;
import dk.soltanex.torletro.tv.domain.model.odp.Program;
import dk.soltanex.torletro.tv.domain.model.odp.utils.TimeKeeper;
import dk.torletro.ott.leanback.api.epg.model.EpgProgram;
import dk.torletro.ott.leanback.core.model.Content;
import dk.torletro.userInfo.model.UserInfo;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.koin.java.KoinJavaComponent;

import unnamed.EpgUtils;
import unnamed.ThemeUtilsKt;
import unnamed.IndexedClickListener;
import unnamed.ViewHelper2;
import unnamed.ReminderState;
import unnamed.UserInfoProvider;
import unnamed.ContentLauncher;

public class ProgramItemView extends FrameLayout implements View.OnClickListener {

    /**
     * Interval for focusRefresher, whose reruns are lined up with whole-second boundaries of
     * uptime.
     */
    public static final long ONE_SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1);

    /**
     * Custom drawable state merged while the bound entry is on air, so a background selector can
     * style the live program.
     */
    public static final int[] STATE_CURRENT = new int[]{R.attr.state_current};

    /**
     * Custom drawable state merged when the program's pixel width is greater than visibleSpan.
     */
    public static final int[] STATE_LONG = new int[]{R.attr.state_long};

    /**
     * Shared by all instances and loaded from resources on the first inflate while it is still
     * zero; cells narrower than this many pixels show no text or icons.
     */
    public static int minProgramWidth;

    public static int itemPadding;

    /**
     * Half of itemPadding, used as the end gap and as the smallest x an icon may take in
     * layoutIcons.
     */
    public static int halfPadding;

    public AppCompatTextView timeView;

    public AppCompatTextView titleView;

    public AppCompatImageView seriesIcon;

    public AppCompatImageView archiveIcon;

    public AppCompatImageView feedbackIcon;

    /**
     * Guide that owns this cell, set by setValues; it supplies asset availability, the content
     * repository, the playing flag and the show and hide animations.
     */
    public TvGuideView guideData;

    /**
     * Bound entry, cleared by reset; onAttachedToWindow, refreshTask and onClick read it directly,
     * so it must be set before the view is attached or clicked.
     */
    public TableState.TableEntry tableEntry;

    /**
     * Pixel width of the time window last passed to setValues, compared with the program's own
     * width to decide STATE_LONG.
     */
    public int visibleSpan;

    /**
     * True only while layoutIcons moves icons and sets padding, so requestLayout turns into
     * forceLayout during that span.
     */
    public boolean inLayoutUpdate;

    /**
     * Shared by every cell: gaining focus runs focusRefresher at once, which then keeps
     * rescheduling itself; losing focus removes its pending runs when the view still has a
     * handler.
     */
    public static final View.OnFocusChangeListener focusChangeListener = (v, hasFocus) -> {
        if (hasFocus) {
            ((ProgramItemView) v).focusRefresher.run();
        } else {
            final Handler handler = v.getHandler();

            if (handler != null) {
                handler.removeCallbacks(((ProgramItemView) v).focusRefresher);
            }
        }
    };

    /**
     * With false all three icons are hidden; with true, each icon is shown or hidden from the
     * program, the reminder state and the user's archive rights.
     */
    public final void updateIconVisibility(final boolean visible) {
        if (!visible) {
            seriesIcon.setVisibility(INVISIBLE);
            archiveIcon.setVisibility(INVISIBLE);
            feedbackIcon.setVisibility(INVISIBLE);
        } else {
            // The series icon shows when the guide reports an asset for the program's series
            // channel id.
            seriesIcon.setVisibility(
                    guideData.isAssetAvailable(String.valueOf(tableEntry.program.getSeriesChannelId())) ? VISIBLE : INVISIBLE);

            if (!tableEntry.hasEnded()) {
                ReminderState reminderState = EpgUtils.findReminderState(
                        guideData.contentRepository, String.valueOf(tableEntry.program.getId()),
                        String.valueOf(tableEntry.program.getSeriesChannelId()));

                // A missing reminder state counts as Unset, which keeps the feedback icon hidden.
                if (reminderState == null) {
                    reminderState = ReminderState.Unset.INSTANCE;
                }

                if (!(reminderState instanceof ReminderState.Unset)) {
                    int attrId;

                    // A live program gets the feedback tint, any other program the normal
                    // foreground tint.
                    if (tableEntry.program.isLive(TimeKeeper.getNow())) {
                        attrId = R.attr.feedbackPrimaryIcon;
                    } else {
                        attrId = R.attr.foregroundPrimary;
                    }

                    ColorStateList colors = ColorStateList.valueOf(
                            ThemeUtilsKt.resolveIntAttribute(attrId, getContext()));
                    int icon;

                    // Hidden shows the hide flag; every other non-Unset state shows the unhide
                    // flag.
                    if (reminderState instanceof ReminderState.Hidden) {
                        icon = R.drawable.ic_flag_hide;
                    } else {
                        icon = R.drawable.ic_flag_unhide;
                    }

                    feedbackIcon.setImageResource(icon);
                    feedbackIcon.setImageTintList(colors);

                    // Goes one icon width left of the series icon when that icon is shown,
                    // otherwise into its slot; layoutIcons later sets the x of all three icons
                    // again.
                    if (seriesIcon.getVisibility() == VISIBLE) {
                        feedbackIcon.setX(seriesIcon.getX() - seriesIcon.getWidth());
                    } else {
                        feedbackIcon.setX(seriesIcon.getX());
                    }

                    feedbackIcon.setVisibility(VISIBLE);
                } else {
                    feedbackIcon.setVisibility(INVISIBLE);
                }
            } else {
                feedbackIcon.setVisibility(INVISIBLE);
            }

            final UserInfo userInfo = ((UserInfoProvider) KoinJavaComponent.get(UserInfoProvider.class)).getUserInfo();
            // Archive playback needs an archived program, a known user with archive access, and
            // archive rights on this program's channel; a null user gives false.
            final boolean archive = tableEntry.program.isArchive() &&
                    userInfo != null && userInfo.getHasArchive() &&
                    userInfo.hasChannelArchive(tableEntry.program.getChannelId());

            // An ended, archived program shows the playback icon; otherwise an on-air program that
            // allows start-over shows the start-over icon.
            if (tableEntry.hasEnded() && archive) {
                archiveIcon.setImageResource(R.drawable.ic_archive_playback);
                archiveIcon.setVisibility(VISIBLE);
            } else if (tableEntry.isOnAir() && tableEntry.program.getCanStartOver()) {
                archiveIcon.setImageResource(R.drawable.ic_startover);
                archiveIcon.setVisibility(VISIBLE);
            } else {
                archiveIcon.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Does nothing while the view has no parent.
     */
    public final void layoutIcons() {
        final View parent = (View) getParent();

        if (parent == null) {
            return;
        }

        // Portions of this item hidden beyond the parent's edges
        final int offsetLeft = parent.getLeft() - getLeft();
        final int offsetRight = getRight() - parent.getRight();
        // A negative offset means that edge lies inside the parent, so it clamps to zero; for
        // example parent left 0 and item left -120 give leftSpace 120.
        final int leftSpace = Math.max(0, offsetLeft);
        final int rightSpace = Math.max(0, offsetRight);
        final int timeViewPadding = rightSpace + itemPadding;
        // Right edge of the usable area, e.g. width 400, halfPadding 8 and rightSpace 50 give 342,
        // so a 32-pixel series icon sits at x 310; the max with halfPadding keeps icons on narrow
        // cells from passing the left side.
        final int dateEnd = getWidth() - (halfPadding + rightSpace);

        final int seriesDelta = Math.max(dateEnd - seriesIcon.getWidth(), halfPadding);
        final int archiveDelta = Math.max(dateEnd - archiveIcon.getWidth(), halfPadding);

        // The feedback icon sits left of the series icon when that is shown, otherwise against the
        // same right edge.
        final int newDeltaFrom = dateEnd - ((seriesIcon.getVisibility() == VISIBLE) ? seriesIcon.getWidth() : 0);
        final int feedbackIconDelta = Math.max(newDeltaFrom - feedbackIcon.getWidth(), halfPadding);

        int iconsWidth = 0;
        if (feedbackIcon.getVisibility() == VISIBLE) {
            iconsWidth += feedbackIcon.getWidth();
        }
        if (seriesIcon.getVisibility() == VISIBLE) {
            iconsWidth += seriesIcon.getWidth();
        }

        final int timeViewPaddingEnd;
        final int iconsSpacing;

        // Time text keeps clear of the visible icons plus one padding, or nothing when none show;
        // e.g. two 32-pixel icons, itemPadding 16 and rightSpace 50 give an end padding of 64 + 16
        // + 50 + 16 = 146.
        if (iconsWidth > 0) {
            iconsSpacing = iconsWidth + itemPadding;
        } else {
            iconsSpacing = iconsWidth;
        }

        timeViewPaddingEnd = iconsSpacing + timeViewPadding;
        // The title's end padding leaves room only for the archive icon, while the time's leaves
        // room for the series and feedback icons.
        final int titleViewSpacing = timeViewPadding + ((archiveIcon.getVisibility() == VISIBLE) ? archiveIcon.getWidth() : 0);

        // Padding changes request a layout; with the flag set, requestLayout only marks this view
        // instead of asking the parent for a new pass.
        inLayoutUpdate = true;

        seriesIcon.setX(seriesDelta);
        feedbackIcon.setX(feedbackIconDelta);
        archiveIcon.setX(archiveDelta);

        timeView.setPaddingRelative(itemPadding + leftSpace, 0, timeViewPaddingEnd, 0);
        titleView.setPaddingRelative(leftSpace + itemPadding, 0, titleViewSpacing, 0);

        inLayoutUpdate = false;
    }

    /**
     * Updates the drawable state, then posts itself for the next whole second of uptime while the
     * view has a handler; focusChangeListener starts and cancels it.
     */
    public final Runnable focusRefresher = new Runnable() {
        @Override
        public void run() {
            refreshDrawableState();

            if (tableEntry == null) {
                return;
            }

            if (tableEntry.isOnAir()) {
                final Drawable background = getBackground();
                // The on-air background jumps straight to its new state, skipping any transition,
                // unless the guide is playing with neither its show nor its hide animation
                // started.
                final boolean alive = !guideData.playing
                        || guideData.showAnimation.isStarted()
                        || guideData.hideAnimation.isStarted();

                if (alive) {
                    background.jumpToCurrentState();
                }
            }

            if (getHandler() != null) {
                final Handler handler = getHandler();
                final long uptimeMillis = SystemClock.uptimeMillis();
                // Run again at the start of the next whole second
                handler.postAtTime(this, uptimeMillis + ONE_SECOND_MILLIS - (uptimeMillis % ONE_SECOND_MILLIS));
            }
        }
    };

    /**
     * While on air it wakes at the program's end so STATE_CURRENT is dropped; before the start it
     * wakes at the begin so the state is added; once ended it stops. For example, a begin five
     * minutes away posts a delay of 300000 ms.
     */
    public final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshDrawableState();

            if (tableEntry.isOnAir()) {
                getHandler().postDelayed(this, tableEntry.program.getEndLong() - TimeKeeper.getNow());
            } else if (!tableEntry.hasEnded()) {
                getHandler().postDelayed(this, tableEntry.program.getBeginLong() - TimeKeeper.getNow());
            }
        }
    };

    public ProgramItemView(Context context) {
        this(context, null);
    }

    public ProgramItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgramItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnClickListener(new IndexedClickListener(2, this));
        setOnFocusChangeListener(focusChangeListener);
    }

    /** A recycled view forgets its program and hides its icons. */
    public void reset() {
        updateIconVisibility(false);
        tableEntry = null;
    }

    public TableState.TableEntry getTableEntry() {
        return tableEntry;
    }

    @SuppressLint("SwitchIntDef")
    public void setValues(
            TvGuideView guideData, TableState.TableEntry tableEntry, long windowStart,
            long windowEnd) {
        Log.d(
                "ProgramItemView", "setValues() FROM: " + new Date(windowStart) + ". To: " + new Date(windowEnd) + ". Title: " + tableEntry.program.getTitle());

        this.guideData = guideData;
        this.tableEntry = tableEntry;

        final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) getLayoutParams();
        final EpgProgram program = tableEntry.program;
        final int width = ViewHelper2.timeToPixels(program.getEndLong()) - ViewHelper2.timeToPixels(program.getBeginLong());

        layoutParams.width = width - 2;
        layoutParams.height = (int) getResources().getDimension(R.dimen.tv_guide_row_height) - 2;
        layoutParams.setMargins(1, 1, 1, 1);

        setLayoutParams(layoutParams);

        final String time = EpgUtils.formatTimeRange(program.getBeginLong(), program.getEndLong());
        final String title = program.getTitle();
        final long actualWidth = ViewHelper2.timeToPixels(program.getEndLong()) - ViewHelper2.timeToPixels(program.getBeginLong());

        // Cells narrower than minProgramWidth clear both texts and hide every icon.
        if (actualWidth >= minProgramWidth) {
            timeView.setText(time);
            titleView.setText(title);
            updateIconVisibility(true);
        } else {
            timeView.setText(null);
            titleView.setText(null);
            updateIconVisibility(false);
        }

        measure(0, 0);

        getMeasuredWidth();
        getPaddingStart();
        getPaddingEnd();

        // Set before refreshDrawableState so the long state is judged against the new window.
        ProgramItemView.this.visibleSpan = ViewHelper2.timeToPixels(windowEnd) - ViewHelper2.timeToPixels(windowStart);
        refreshDrawableState();
    }

    /**
     * The five child views must exist in the inflated layout; the shared dimensions are read only
     * while minProgramWidth is still zero.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        timeView = findViewById(R.id.time);
        titleView = findViewById(R.id.title);
        feedbackIcon = findViewById(R.id.feedback_icon);
        archiveIcon = findViewById(R.id.archive_icon);
        seriesIcon = findViewById(R.id.series_icon);

        if (minProgramWidth == 0) {
            final Resources resources = getContext().getResources();

            minProgramWidth = resources.getDimensionPixelOffset(R.dimen.min_program_width);
            itemPadding = resources.getDimensionPixelOffset(R.dimen.guide_program_padding);
            halfPadding = itemPadding / 2;
        }
    }

    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
        // Asks for room for both custom states whenever an entry is bound, then merges only the
        // states that apply.
        if (tableEntry != null) {
            final int[] drawableState = super.onCreateDrawableState(extraSpace + STATE_CURRENT.length + STATE_LONG.length);

            if (tableEntry.isOnAir()) {
                mergeDrawableStates(drawableState, STATE_CURRENT);
            }

            final EpgProgram program = tableEntry.program;
            final long programSpan = ViewHelper2.timeToPixels(program.getEndLong()) - ViewHelper2.timeToPixels(program.getBeginLong());

            if (programSpan > visibleSpan) {
                mergeDrawableStates(drawableState, STATE_LONG);
            }

            return drawableState;
        } else {
            return super.onCreateDrawableState(extraSpace);
        }
    }

    @Override
    public final void requestLayout() {
        // During layoutIcons, forceLayout marks only this view without sending a request up the
        // hierarchy.
        if (!inLayoutUpdate) {
            super.requestLayout();
        } else {
            forceLayout();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Starts refreshTask for programs that have not ended, so the current state flips at begin
        // and end.
        if (!tableEntry.hasEnded()) {
            refreshTask.run();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        getHandler().removeCallbacks(refreshTask);
    }

    @Override
    public final void onClick(final View v) {
        // Only acts when the context is a FragmentActivity; an on-air program opens its channel as
        // CHANNELS content with isProgram false, and any other program opens its own id and output
        // type.
        if (tableEntry.program != null && getContext() instanceof FragmentActivity) {
            boolean isProgram = true;
            final String contentId;
            final OutputType outputType;

            if (tableEntry.isOnAir()) {
                final ChannelPackage programWrapper = new ChannelPackage();
                final EpgProgram program = tableEntry.program;
                final Program nowProgram = new Program(
                        program.getId(),
                        program.getChannelId(),
                        program.getBeginLong(),
                        program.getEndLong(),
                        program.getImagePrefixSecure());

                programWrapper.setNowAndNext(new NowAndNextPrograms(nowProgram, null, null));

                final Content<ChannelPackage> programs = new Content<>(programWrapper);

                isProgram = false;
                contentId = String.valueOf(tableEntry.program.getChannelId());
                outputType = OutputType.CHANNELS;
            } else {
                final EpgProgram program = tableEntry.program;
                final Program nowProgram = new Program(
                        program.getId(),
                        program.getChannelId(),
                        program.getBeginLong(),
                        program.getEndLong(),
                        program.getImagePrefixSecure());

                final Content<Program> programs = new Content<>(nowProgram);

                isProgram = true;
                // A gap filler's content id (INVALID_PROGRAM_ID) is replaced by the channel id.
                if (programs.getId().equals(String.valueOf(EpgProgram.INVALID_PROGRAM_ID))) {
                    contentId = String.valueOf(tableEntry.program.getChannelId());
                } else {
                    contentId = programs.getId();
                }

                outputType = programs.getOutputType();
            }

            ContentLauncher.launch(
                    (FragmentActivity) getContext(), contentId, outputType, isProgram,
                    false, "", false);
        }
    }
}
