/*
 * Builds and drives the TV guide screen: a horizontal timeline of hour columns above a vertical
 * grid of channel rows, both backed by a TableState built from the program scheduler. The
 * constructor derives column width and visible duration from the display size, wires the adapters,
 * and attaches listeners. Grid data changes reset the selection and the container height. Timeline
 * scrolling drags every visible row and the time indicator along. Row selection collapses the
 * details panel of the old row and expands it on the new one. When the opening animation ends
 * during playback, the model window is realigned to anchorTime and a handler message starts the
 * delayed-start animator, while a once-per-second ticker keeps the current-time indicator in
 * place.
 */
package dk.torletro.ott.leanback.tvguide;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityManager;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import dk.soltanex.torletro.tv.domain.model.odp.utils.TimeKeeper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import org.koin.java.KoinJavaComponent;

import unnamed.AssetRepository;
import unnamed.ChildSelectedListener;
import unnamed.HardwareLayerListener;
import unnamed.HeightUpdateListener;
import unnamed.HideInfoListener;
import unnamed.RecordingRepository3;
import unnamed.ResetRowRunnable;
import unnamed.ShowInfoListener;
import unnamed.EpgRepository;
import unnamed.TvGuideAnimatorListener;
import unnamed.UnfocusAnimatorListener;
import unnamed.ViewHelper2;
import unnamed.WeakHandler;

/**
 * The TvGuideView holds the arranged components of the TV guide.
 */
public final class TvGuideView implements ProgramGrid.ChildFocusListener {
    /** A time value of 1 second */
    public static final long ONE_SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1);

    /**
     * One column spans this much time: pixel positions are computed as time × columnWidth /
     * ONE_HOUR_MILLIS, as in onWindowChanged.
     */
    public static final long ONE_HOUR_MILLIS = TimeUnit.HOURS.toMillis(1);
    public static final long HALF_HOUR_MILLIS = ONE_HOUR_MILLIS / 2;

    public static final long VISIBLE_WINDOW_MILLIS = TableState.MINUTE_MILLIS;

    public final FragmentActivity activity;
    public final TableState programsModel;
    public final long startTime;
    /**
     * Time mapped to the timeline's zero pixel; updateTimeIndicator measures from it, and the end
     * of the opening animation shifts the model window so that it starts here.
     */
    public long anchorTime;
    public final EpgRepository epgRepository;

    /**
     * Time span that fits across the available width, derived from the column width in the
     * constructor.
     */
    public final long visibleDurationMillis;
    /**
     * Pixels per hour of guide time; it is also copied into ViewHelper2 so that its pixel
     * conversions use the same scale.
     */
    public final int columnWidth;

    public final int expandedHeight;
    public final int rowHeight;
    public final int visibleColumns;
    public final int animationDuration;
    public final int animationDelay;
    public final int translationOffset;

    public final View headerView;
    public final View timelineContainer;
    public final TimelineRow timeline;
    public final TimeListPagedAdapter timelineAdapter;
    public final ProgramGrid programGrid;

    public Animator focusAnimator;
    public Animator unfocusAnimator;

    /**
     * When set, the next onChildSelected call is swallowed, and that call clears the flag again.
     */
    public boolean suppressSelection;
    /**
     * Row whose details panel is currently expanded, or null after a data change or before the
     * first selection.
     */
    public View selectedRow;
    public final AnimationHandler animationHandler = new AnimationHandler(this);
    public final TimelineScrollListener timelineScrollListener = new TimelineScrollListener();
    public final AnimatorSet showAnimation;
    public final AnimatorSet hideAnimation;
    public final Animator delayedStartAnimator;
    public Pair<Long, Long> selectedRange;

    /**
     * Only while this is true does the end of the opening animation realign the window and trigger
     * the delayed-start animator.
     */
    public boolean playing;
    /**
     * Read by TimelineScrollListener to choose between an animated and an immediate timeline
     * scroll.
     */
    public boolean smoothScroll;

    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public final View timeIndicator;
    /**
     * Cached measured width of the time indicator; 0 means it has not been measured yet.
     */
    public int indicatorWidth;

    public final RecordingRepository3 contentRepository;
    public final AssetRepository assetRepository;

    /**
     * The TvGuideView constructor that takes the activity and a ProgramUpdateScheduler.
     *
     * @param activity the activity that hosts the view
     * @param scheduler the program update scheduler
     * @param epgRepository the guide's EPG service
     * @param startTime the value used to select the initial row
     */
    @SuppressLint("RestrictedApi")
    public TvGuideView(
            final FragmentActivity activity,
            ProgramUpdateScheduler scheduler,
            EpgRepository epgRepository,
            long startTime) {

        this.activity = activity;
        this.programsModel = new TableState(scheduler);
        this.startTime = startTime;
        this.epgRepository = epgRepository;
        final Resources resources = activity.getResources();

        Point displaySize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(displaySize);
        int horizontalMinMargin = resources.getDimensionPixelOffset(dk.torletro.ott.R.dimen.header_margin_start) * 2;
        int verticalScrollbarWidth = resources.getDimensionPixelSize(dk.torletro.ott.R.dimen.lb_browse_rows_height);
        int availableWidth = displaySize.x - horizontalMinMargin - verticalScrollbarWidth;
        // Integer division, so two hour columns fill the available width and any odd pixel is
        // dropped from the column.
        columnWidth = availableWidth / 2;
        ViewHelper2.columnWidth = columnWidth;
        // Multiplying before dividing keeps precision. For example, availableWidth 1600 gives
        // columnWidth 800 and 3,600,000 × 1600 / 800 = 7,200,000 ms, i.e. two hours.
        visibleDurationMillis = ONE_HOUR_MILLIS * availableWidth / columnWidth;
        rowHeight = resources.getDimensionPixelSize(dk.torletro.ott.R.dimen.program_row_height);
        expandedHeight = resources.getDimensionPixelSize(dk.torletro.ott.R.dimen.program_row_expanded_height);
        visibleColumns = resources.getInteger(dk.torletro.ott.R.integer.program_visible_columns);
        animationDuration = resources.getInteger(dk.torletro.ott.R.integer.program_animation_duration);
        animationDelay = resources.getInteger(dk.torletro.ott.R.integer.program_animation_delay);
        translationOffset = resources.getDimensionPixelOffset(dk.torletro.ott.R.dimen.program_details_desc_margin_bottom);

        headerView = activity.findViewById(dk.torletro.ott.R.id.header);

        timelineContainer = headerView.findViewById(dk.torletro.ott.R.id.timeline_container);

        timeline = timelineContainer.findViewById(dk.torletro.ott.R.id.timeline);

        // setup adapters
        timelineAdapter = new TimeListPagedAdapter(resources);
        // Caps how many timeline cells the recycler keeps for reuse at the number of visible
        // timeline columns.
        timeline.getRecycledViewPool().setMaxRecycledViews(dk.torletro.ott.R.layout.program_guide_table_header_row_item, resources.getInteger(dk.torletro.ott.R.integer.timelinerow_visible_columns));
        timeline.setAdapter(timelineAdapter);
        ProgramTableAdapter programsAdapter = new ProgramTableAdapter(activity, this);
        programsAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {

                // end() jumps the collapse animation to its final values, while cancel() stops the
                // expansion where it is. Both run before selectedRow is cleared so that no
                // animator keeps resizing rows from the old data.
                if (focusAnimator != null) {
                    focusAnimator.end();
                }
                if (unfocusAnimator != null) {
                    unfocusAnimator.cancel();
                }
                selectedRow = null;

                // Moving the selection programmatically below could fire onChildSelected
                // synchronously. The flag swallows that one callback so that no expand animation
                // runs for it.
                suppressSelection = true;
                // The initial row is chosen from startTime through the model's indexOfChannel.
                int position = programsModel.indexOfChannel(startTime);
                programGrid.setSelectedPosition(position);
                // force the program grid to perform a new layout pass
                programGrid.pendingSelection = null;
                programGrid.requestLayout();
                programGrid.getViewTreeObserver().addOnPreDrawListener(programGrid.preDrawListener);
                suppressSelection = false;

                // Make sure any added/removed rows affects header height layout
                updateContainerHeight(TvGuideView.this);
            }
        });

        programGrid = timelineContainer.findViewById(dk.torletro.ott.R.id.programs_grid);
        // To hook together model and program grid list model
        programGrid.model = programsModel;
        // Let the program grid follow model changes
        programsModel.listeners.add(programGrid.modelListener);
        programGrid.getRecycledViewPool().setMaxRecycledViews(dk.torletro.ott.R.layout.tvguide_program_table_row, resources.getInteger(dk.torletro.ott.R.integer.program_grid_visible_rows));
        programGrid.setAdapter(programsAdapter);

        // setup listeners
        programGrid.setChildFocusListener(this);
        programGrid.setOnChildSelectedListener(new ChildSelectedListener() {
            @Override
            public void onChildSelected(View row, int position) {
                // Consumes the programmatic selection made in onChanged and resets the flag, so
                // the following user selection is handled normally.
                if (suppressSelection) {
                    suppressSelection = false;
                    return;
                }
                // Reselecting the row that is already expanded does nothing.
                if (row != null && row != selectedRow) {
                    int collapsed = 0;
                    int expanded = expandedHeight;

                    // configure selected row view between height of expanded and collapsed
                    if (selectedRow != null && programGrid.getChildAdapterPosition(selectedRow) != RecyclerView.NO_POSITION) {
                        // Animated path: taken only when a previous row exists and is still bound
                        // to an adapter position. Running animators are finished first so that two
                        // animations never resize the same details view.
                        View selected = selectedRow;
                        if (focusAnimator != null) {
                            focusAnimator.end();
                        }
                        if (unfocusAnimator != null) {
                            unfocusAnimator.cancel();
                        }

                        // calculate offset value for info animation based on grid scroll direction
                        int offset;
                        // The direction decides where info slides. Moving up sends the old info to
                        // +translationOffset and brings the new info in from -translationOffset,
                        // and moving down reverses both. Any other direction uses no slide.
                        switch (programGrid.getLastUpDownDirection()) {
                            case View.FOCUS_UP:
                                offset = 0 + translationOffset;
                                break;
                            case View.FOCUS_DOWN:
                                offset = 0 - translationOffset;
                                break;
                            default:
                                offset = 0;
                        }

                        View selectedDetails = selected != null ? selected.findViewById(dk.torletro.ott.R.id.row_details) : null;
                        int duration = animationDuration;
                        int delay = animationDelay;

                        // The collapse is only animated when the old details panel is actually on
                        // screen.
                        if (selectedDetails != null && selectedDetails.isShown()) {
                            View info = selectedDetails.findViewById(dk.torletro.ott.R.id.program_details_desc);

                            // a) fade out the program info (concurrent)
                            Animator infoFade = ObjectAnimator.ofPropertyValuesHolder(info,
                                    PropertyValuesHolder.ofFloat(View.ALPHA, selectedDetails.getAlpha(), 0),
                                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, info.getTranslationY(), offset));
                            // Timing: the fade runs from 0 to delay, and the shrink starts at
                            // delay and lasts duration. With delay 100 and duration 300, the info
                            // is gone at 100 ms and the panel has collapsed at 400 ms.
                            infoFade.setStartDelay(0);
                            infoFade.setDuration(delay);
                            infoFade.addListener(new HardwareLayerListener(info));

                            // b) shrink the program details height (concurrent)
                            ValueAnimator hideSelected = ValueAnimator.ofInt(selectedDetails.getLayoutParams().height, collapsed);
                            hideSelected.addUpdateListener(new HeightUpdateListener(selectedDetails));
                            hideSelected.setStartDelay(delay);
                            hideSelected.setDuration(duration);
                            hideSelected.addListener(new HideInfoListener(info));

                            // after fade and shrink custom sequence a+b is done
                            AnimatorSet hideInfoSet = new AnimatorSet();
                            hideInfoSet.playTogether(infoFade, hideSelected);
                            hideInfoSet.addListener(new TvGuideAnimatorListener(TvGuideView.this));
                            // Stored so that the next selection or data change can end this
                            // collapse.
                            focusAnimator = hideInfoSet;
                            hideInfoSet.start();
                        }

                        View rowDetails = row.findViewById(dk.torletro.ott.R.id.row_details);
                        if (rowDetails != null) {

                            View info = rowDetails.findViewById(dk.torletro.ott.R.id.program_details_desc);

                            // a) expand program details height
                            ValueAnimator showSelected = ValueAnimator.ofInt(collapsed, expanded);
                            showSelected.addUpdateListener(new HeightUpdateListener(rowDetails));
                            // The expansion waits the same delay, so it grows while the old row
                            // shrinks. The fade-in then follows sequentially, finishing at 2 ×
                            // delay + duration (500 ms with the numbers above).
                            showSelected.setStartDelay(delay);
                            showSelected.setDuration(duration);
                            showSelected.addListener(new ShowInfoListener(info));

                            // b) fade in all program info
                            Animator infoFade = ObjectAnimator.ofPropertyValuesHolder(info,
                                    PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1),
                                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0 - offset, 0));
                            infoFade.setDuration(delay);
                            infoFade.addListener(new HardwareLayerListener(info));

                            // after expand and fade sequence a+b is done
                            AnimatorSet showInfoSet = new AnimatorSet();
                            showInfoSet.playSequentially(showSelected, infoFade);
                            showInfoSet.addListener(new UnfocusAnimatorListener(TvGuideView.this));
                            // Stored so that the next selection or data change can cancel this
                            // expansion.
                            unfocusAnimator = showInfoSet;
                            showInfoSet.start();
                        }
                    }
                    else {
                        // Immediate path: there was no previous row, or it has been recycled. The
                        // old panel is hidden outright and the new one is shown fully expanded
                        // with no animation.
                        if (selectedRow != null) {
                            selectedRow.findViewById(dk.torletro.ott.R.id.row_details).setVisibility(View.GONE);
                        }

                        View selectedDetails = row.findViewById(dk.torletro.ott.R.id.row_details);
                        // Earlier animations may have left the info faded or shifted, so alpha and
                        // translation are restored before the panel is shown.
                        selectedDetails.findViewById(dk.torletro.ott.R.id.program_details_desc).setAlpha(1);
                        selectedDetails.findViewById(dk.torletro.ott.R.id.program_details_desc).setTranslationY(0);

                        ViewGroup.LayoutParams layoutParams = selectedDetails.getLayoutParams();
                        // Layout params are reassigned only when the height differs, which avoids
                        // a needless layout request.
                        if (expanded != layoutParams.height) {
                            layoutParams.height = expanded;
                            selectedDetails.setLayoutParams(layoutParams);
                        }
                        selectedDetails.setVisibility(View.VISIBLE);

                        ProgramRow programRow = (ProgramRow) row.findViewById(dk.torletro.ott.R.id.programs);
                        // Posted so that the row is handled after the current layout pass
                        // completes.
                        programRow.post(new ResetRowRunnable(programRow));
                    }

                    // Updated on both paths, so the next selection collapses this row.
                    selectedRow = row;
                }
            }
        });
        programGrid.setFocusScrollStrategy(0);
        // The focused row is aligned at visibleColumns × rowHeight pixels, e.g. 3 × 100 = 300 px.
        programGrid.setWindowAlignmentOffset(visibleColumns * rowHeight);
        programGrid.setWindowAlignmentOffsetPercent(-1);
        programGrid.setItemAlignmentOffset(0);
        programGrid.setItemAlignmentOffsetPercent(-1);

        timeline.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The current-time marker must move with the timeline's scroll offset.
                updateTimeIndicator();
                // Every visible row scrolls by the timeline's dx so programs stay aligned under
                // the time slots. Rows bound later are not adjusted here, and each child must
                // contain programs.
                for (int i = 0, n = programGrid.getChildCount(); i < n; i++) {
                    View view = programGrid.getChildAt(i);
                    View row = view.findViewById(dk.torletro.ott.R.id.programs);
                    row.scrollBy(dx, 0);
                }
            }
        });

        timeIndicator = timelineContainer.findViewById(dk.torletro.ott.R.id.programs_time_indicator);

        // set animators
        showAnimation = loadAnimatorSet(dk.torletro.ott.R.animator.fade_in);
        hideAnimation = loadAnimatorSet(dk.torletro.ott.R.animator.fade_out);
        hideAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Making the header GONE once fade-out finishes removes it from layout, rather
                // than leaving it merely transparent.
                headerView.setVisibility(View.GONE);
            }
        });


        Animator showOpened = AnimatorInflater.loadAnimator(activity, dk.torletro.ott.R.animator.hv_opened);
        showOpened.setTarget(timelineContainer);
        showOpened.addListener(new HardwareLayerListener(timelineContainer) {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Outside playback, the window keeps its position and no delayed-start animation
                // is triggered.
                if (!playing) return;

                if (programsModel.windowStart != anchorTime) {
                    boolean smooth = smoothScroll;
                    smoothScroll = false;
                    // Both window ends shift by the same amount, so the window length is kept. For
                    // example, windowStart 1,000,000 and anchorTime 2,800,000 move both ends by
                    // +1,800,000 ms. smoothScroll is forced off meanwhile so that the jump is
                    // immediate, then restored.
                    long offset = anchorTime - programsModel.windowStart;
                    programsModel.setWindow(
                            programsModel.windowStart + offset,
                            programsModel.windowEnd + offset);
                    smoothScroll = smooth;
                }
                // Checking for a queued message prevents repeated openings from stacking several
                // start requests.
                if (!animationHandler.hasMessages(AnimationHandler.MSG_START_ANIMATIONS)) {
                    animationHandler.sendEmptyMessage(AnimationHandler.MSG_START_ANIMATIONS);
                }
            }
        });
        showAnimation.play(showOpened);
        delayedStartAnimator = AnimatorInflater.loadAnimator(activity, dk.torletro.ott.R.animator.hv_delayed_start);
        delayedStartAnimator.setTarget(timelineContainer);
        delayedStartAnimator.addListener(new HardwareLayerListener(timelineContainer));

        AccessibilityManager accessibilityManager =
                (AccessibilityManager) activity.getSystemService(Context.ACCESSIBILITY_SERVICE);
        contentRepository = KoinJavaComponent.get(RecordingRepository3.class);
        // getOrNull allows the asset repository to be absent, and isAssetAvailable handles that
        // case.
        assetRepository = KoinJavaComponent.getOrNull(AssetRepository.class);
    }


    /** Let header be large enough to display all programs or setup content to scroll */
    public static void updateContainerHeight(TvGuideView $this$updateContainerHeight) {
        Resources resources = $this$updateContainerHeight.activity.getResources();

        int containerHeight = $this$updateContainerHeight.headerView.getHeight();
        // Before the header has been laid out its height is 0, and nothing is changed.
        if (containerHeight > 0) {
            int padding = resources.getDimensionPixelOffset(dk.torletro.ott.R.dimen.header_margin_start);

            // get a few other relevant vertical dimensions to compute required height
            int paddingHeight = resources.getDimensionPixelOffset(dk.torletro.ott.R.dimen.header_padding_top);
            int marginHeight = resources.getDimensionPixelOffset(dk.torletro.ott.R.dimen.program_row_margin_bottom);
            int offsetHeight = resources.getDimensionPixelOffset(dk.torletro.ott.R.dimen.timeline_row_offset_top);

            // all rows plus the expanded details, padding and row margin
            int requiredHeight = offsetHeight + $this$updateContainerHeight.expandedHeight + ($this$updateContainerHeight.programGrid.getAdapter().getItemCount() * $this$updateContainerHeight.rowHeight)
                    + paddingHeight + marginHeight;

            // Required height is the top offset plus the expanded panel, every row, the top
            // padding and the row margin. With 40 + 200 + 10 × 80 + 30 + 10 = 1080 against a 900
            // px header, content scrolls, so the container wraps its content without bottom
            // padding. Otherwise it is sized to exactly the required height.
            if (requiredHeight > containerHeight) {
                // Since content is scrollable, remove bottom padding
                $this$updateContainerHeight.timelineContainer.setPaddingRelative(padding, paddingHeight, 0, 0);
                ViewGroup.LayoutParams layoutParams = $this$updateContainerHeight.timelineContainer.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                $this$updateContainerHeight.timelineContainer.setLayoutParams(layoutParams);
            }
            else {
                // Content fits, size the container to it
                $this$updateContainerHeight.timelineContainer.setPaddingRelative(
                        padding, paddingHeight, 0, marginHeight);
                ViewGroup.LayoutParams layoutParams = $this$updateContainerHeight.timelineContainer.getLayoutParams();
                layoutParams.height = requiredHeight;
                $this$updateContainerHeight.timelineContainer.setLayoutParams(layoutParams);
            }
        }
    }


    /**
     * Wraps a single inflated animator, targeted at the timeline container, in an AnimatorSet;
     * this is used for both the fade-in and the fade-out.
     */
    public final AnimatorSet loadAnimatorSet(int animatorId) {
        ArrayList<Animator> animators = new ArrayList<>();
        Animator showTimeline = AnimatorInflater.loadAnimator(activity, animatorId);
        showTimeline.setTarget(timelineContainer);
        showTimeline.addListener(new HardwareLayerListener(timelineContainer));
        animators.add(showTimeline);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        return set;
    }

    /** Fades the guide in as it is revealed. */
    public final void refreshGrid() {
        // showAnimation also contains showOpened, so its end listener realigns the window and
        // triggers the delayed-start animation.
        showAnimation.start();
    }

    public final boolean isAssetAvailable(String assetId) {

        // Stays false when no repository is available or the lookup throws.
        boolean isAvailable = false;
        if (assetRepository != null) {

            try {
                isAvailable = assetRepository.isAssetAvailable(assetId);
            } catch (Exception e) {
                // treated as not available
            }
        }

        return isAvailable;
    }

    /**
     * Updates the time indicator.
     */
    public final void updateTimeIndicator() {

        // Pixel distance from the timeline's left edge to now: the position of now minus the
        // position of anchorTime minus the distance already scrolled.
        int offset = ViewHelper2.timeToPixels(TimeKeeper.getNow()) - ViewHelper2.timeToPixels(anchorTime) - timeline.getScrollOffset();

        // A negative offset means the current time lies left of the visible area, so the indicator
        // is hidden.
        if (offset < 0) {
            timeIndicator.setVisibility(View.GONE);
        } else {
            if (indicatorWidth == 0) {
                // measure(0, 0) passes UNSPECIFIED specs, letting the indicator report its natural
                // width. This is done only once and the result cached.
                timeIndicator.measure(0, 0);
                indicatorWidth = timeIndicator.getMeasuredWidth();
            }
            // Half the width is subtracted so the indicator is centred on the time. For example,
            // offset 300 and width 20 give a start padding of 290.
            timeIndicator.setPaddingRelative(offset - indicatorWidth / 2, 0, 0, 0);
            timeIndicator.setVisibility(View.VISIBLE);
        }
    }

    public static final class AnimationHandler extends WeakHandler {

        public static final int MSG_START_ANIMATIONS = 1000;

        public AnimationHandler(Object owner) {
            super(owner);
        }

        @Override
        public final void onMessage(Message msg, Object owner) {
            // The weakly held owner is the TvGuideView passed at construction.
            TvGuideView tvGuideView = (TvGuideView) owner;
            if (msg.what == MSG_START_ANIMATIONS) {
                tvGuideView.delayedStartAnimator.start();
            }
        }
    }

    public final class TimelineScrollListener extends TableState.DefaultTableListener {

        @Override
        public final void onWindowChanged() {
            final long columnWidth = TvGuideView.this.columnWidth;
            // Converts the window start into a timeline pixel position. For example, 5,400,000 ms
            // after timelineStart with columnWidth 800 gives 5,400,000 × 800 / 3,600,000 = 1200
            // px.
            int scrollTo = (int) ((programsModel.windowStart - programsModel.timelineStart) * columnWidth / ONE_HOUR_MILLIS);
            // The delta is negated in right-to-left layouts, so scrolling moves toward later times
            // in either direction.
            int dx = (scrollTo - timeline.getScrollOffset()) * (timeline.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR ? 1 : -1);
            if (smoothScroll) {
                timeline.smoothScrollBy(dx, 0);
            }
            else {
                timeline.scrollBy(dx, 0);
            }
        }
    }

    public final Runnable timeTicker = new Runnable() {
        @Override
        public void run() {
            updateTimeIndicator();
            // Run this every second
            long current = SystemClock.uptimeMillis();
            // Rounds up to the next whole second of uptime. For example, current 12,345 gives
            // 12,345 + 1000 − 345 = 13,000, so ticks stay aligned to second boundaries rather than
            // drifting.
            long nextTime = current + ONE_SECOND_MILLIS - current % ONE_SECOND_MILLIS;
            animationHandler.postAtTime(this, nextTime);
        }
    };

}
