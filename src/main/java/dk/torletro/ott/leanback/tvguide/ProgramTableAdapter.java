/*
 * Drives the TV guide's vertical list of channel rows. Each row shows a ProgramListAdapter taken
 * from a PagedList, and that list is rebuilt each time the shared TableState reports a data reset.
 * Each row holds a horizontal ProgramRow and an info panel for the focused program. Global focus
 * changes reach updateFocus, which picks the focused TableEntry and then either binds the panel at
 * once or runs a slide-and-fade sequence that rebinds it partway through. All rows share one
 * RecycledViewPool and one Handler, and the handler's delayed callbacks set the animation timing.
 */
package dk.torletro.ott.leanback.tvguide;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import dk.soltanex.epg.api.torletro.R;
import dk.soltanex.image.domain.ImageRequest;
import dk.soltanex.torletro.tv.domain.model.epg.EpgChannel;
import dk.soltanex.torletro.tv.domain.model.odp.utils.TimeKeeper;
import dk.torletro.ott.leanback.api.epg.model.EpgProgram;
import dk.torletro.userInfo.model.UserInfo;

import org.koin.java.KoinJavaComponent;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import unnamed.EpgUtils;
import unnamed.HardwareLayerListener;
import unnamed.ImageTransformation;
import unnamed.ImageViewLoader;
import unnamed.ReminderState;
import unnamed.ThemeUtilsKt;
import unnamed.UserInfoProvider;
import unnamed.ViewExtsKt;

public final class ProgramTableAdapter extends PagedListAdapter<ProgramListAdapter, RecyclerView.ViewHolder> {
    /**
     * Compares whole rows of programs rather than single programs.
     */
    public static final DiffUtil.ItemCallback<ProgramListAdapter> diffCallback = new DiffUtil.ItemCallback<ProgramListAdapter>() {
        // Builds one string from each row's program titles and compares the two strings. For
        // example, titles News, Film against News, Sport give NewsFilm and NewsSport, so the
        // contents differ. Every comparison walks both full title lists.
        @Override
        public final boolean areContentsTheSame(ProgramListAdapter oldAdapter, ProgramListAdapter newAdapter) {
            StringBuilder sb = new StringBuilder();
            int itemCount = oldAdapter.getItemCount();
            for (int i = 0; i < itemCount; i++) {
                sb.append(oldAdapter.programs.get(i).getTitle());
            }
            StringBuilder sb2 = new StringBuilder();
            int itemCount2 = newAdapter.getItemCount();
            for (int i2 = 0; i2 < itemCount2; i2++) {
                sb2.append(newAdapter.programs.get(i2).getTitle());
            }
            return sb.toString().equals(sb2.toString());
        }

        // Two rows count as the same item only when both hold at least one program and both their
        // first and last item ids match. An empty row on either side never matches.
        @Override
        public final boolean areItemsTheSame(ProgramListAdapter oldAdapter, ProgramListAdapter newAdapter) {
            return oldAdapter.getItemCount() > 0 && newAdapter.getItemCount() > 0 && oldAdapter.getItemId(0) == newAdapter.getItemId(0) && oldAdapter.getItemId(oldAdapter.getItemCount() - 1) == newAdapter.getItemId(newAdapter.getItemCount() - 1);
        }
    };
    /**
     * Placeholder title for an entry that has no program, drawn in the secondary color.
     */
    public final String emptyTitle;
    /**
     * Length of each panel animation in milliseconds. It is also the delay before
     * hideFocusRunnable runs.
     */
    public final int animationDuration;
    /**
     * Resolved from the same theme attribute as primaryTextColor.
     */
    public final int channelNumberColor;
    public final int primaryTextColor;
    public final int secondaryTextColor;
    /**
     * Given to every row's ProgramRow in onCreateViewHolder, so program item views are recycled
     * across channel rows.
     */
    public final RecyclerView.RecycledViewPool viewPool;
    /**
     * Slide distance in pixels, read from a margin dimension and multiplied by the direction sign
     * in updateFocus.
     */
    public final int translationOffset;
    /**
     * Paged list of row adapters. It stays null until the first onDataReset, so getItemCount
     * reports 0 until then.
     */
    public PagedList<ProgramListAdapter> differ;
    /**
     * Kept so the next reset can invalidate it before replacing it.
     */
    public ProgramListAdapterDataSource dataSource;
    /**
     * Bound to the looper of the thread that builds the adapter. It carries the deferred binds and
     * the delayed panel reveal.
     */
    public final Handler handler = new Handler();
    /**
     * Placeholders are enabled. Pages hold 10 rows, loading starts 10 rows ahead of the bound
     * position, and the first load asks for 30 rows.
     */
    public final PagedList.Config config = new PagedList.Config.Builder().setEnablePlaceholders(true).setPageSize(10).setPrefetchDistance(10).setInitialLoadSizeHint(30).build();
    public final TvGuideView programGuide;
    public final TableState tableModel;

    /**
     * Row holder that follows focus among its program items and keeps the info panel in step with
     * the focused entry.
     */
    public final class ProgramViewHolder extends RecyclerView.ViewHolder implements ProgramRow.ChildFocusListener {
        public static final int PAYLOAD_REBIND = 0;
        public final ImageView archiveIcon;
        public final ImageView channelLogo;
        public final TextView channelNumberView;
        public final TextView descriptionView;
        public final View backgroundView;
        public final ImageView imageView;
        public final ViewGroup infoLayout;
        public final ViewGroup itemRoot;
        public final ImageView reminderIcon;
        public final ImageView seriesIcon;
        public final TextView timeView;
        public final TextView titleView;
        public final ProgramRow programRow;
        /**
         * Entry last picked by updateFocus. bindProgram reads it and does nothing while it is
         * null.
         */
        public TableState.TableEntry tableEntry;
        /**
         * Hides the current panel content by taking alpha from 1 to 0 while sliding it away. Its
         * end listener sets it back to null.
         */
        public Animator fadeInAnimator;
        /**
         * Reveals the panel by taking alpha from 0 to 1 while sliding it back to 0, and rebinds at
         * its start. Being non-null marks a transition as pending, which changes what updateFocus
         * and the scroll listener do.
         */
        public Animator fadeOutAnimator;
        public final RecyclerView.OnScrollListener scrollListener;
        public final Runnable hideFocusRunnable;
        public final ViewTreeObserver.OnGlobalFocusChangeListener focusListener;
        public final Runnable bindRunnable;

        /**
         * Lets the anonymous listeners reach the adapter's shared handler and timing.
         */
        final ProgramTableAdapter getOuter() {
            return ProgramTableAdapter.this;
        }

        public ProgramViewHolder(View itemView) {
            super(itemView);
            // Runs after the hide animation plus one more animation duration. It stops watching
            // scrolls, then starts the reveal if one is set.
            this.hideFocusRunnable = new Runnable() {
                @Override
                public final void run() {
                    ProgramViewHolder.this.programRow.removeOnScrollListener(ProgramViewHolder.this.scrollListener);
                    Animator animator = ProgramViewHolder.this.fadeOutAnimator;
                    if (animator != null) {
                        animator.start();
                    }
                }
            };
            this.bindRunnable = new Runnable() {
                @Override
                public final void run() {
                    ProgramViewHolder.this.bindProgram();
                }
            };
            // Attached only from the start of a transition until hideFocusRunnable runs.
            this.scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
                    // Scrolling the row postpones hiding the info panel
                    if (ProgramViewHolder.this.fadeOutAnimator != null) {
                        ProgramTableAdapter outer = ProgramViewHolder.this.getOuter();
                        Runnable hideRunnable = ProgramViewHolder.this.hideFocusRunnable;
                        outer.handler.removeCallbacks(hideRunnable);
                        outer.handler.postDelayed(hideRunnable, outer.animationDuration);
                    }
                }
            };
            // Views outside this row's root are passed on as null, so updateFocus only sees focus
            // moving within this row.
            this.focusListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
                @Override
                public final void onGlobalFocusChanged(View view, View view2) {
                    ViewGroup root = ProgramViewHolder.this.itemRoot;
                    ProgramViewHolder.this.updateFocus(!ViewExtsKt.isDescendantOf(view, root) ? null : view, !ViewExtsKt.isDescendantOf(view2, root) ? null : view2);
                }
            };
            this.itemRoot = (ViewGroup) itemView;
            // The global focus listener lives on the window's ViewTreeObserver. Tying it to attach
            // and detach stops a detached or recycled row from reacting to focus elsewhere.
            this.itemRoot.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public final void onViewAttachedToWindow(View v) {
                    ProgramViewHolder.this.itemRoot.getViewTreeObserver().addOnGlobalFocusChangeListener(ProgramViewHolder.this.focusListener);
                }

                @Override
                public final void onViewDetachedFromWindow(View v) {
                    ProgramViewHolder.this.itemRoot.getViewTreeObserver().removeOnGlobalFocusChangeListener(ProgramViewHolder.this.focusListener);
                }
            });
            // The title and time views use media3 UI ids, while the other views use this module's
            // ids.
            this.programRow = (ProgramRow) this.itemRoot.findViewById(R.id.programs);
            this.infoLayout = (ViewGroup) this.itemRoot.findViewById(R.id.infoLayout);
            this.imageView = (ImageView) this.infoLayout.findViewById(R.id.image);
            this.titleView = (TextView) this.infoLayout.findViewById(androidx.media3.ui.R.id.title);
            this.timeView = (TextView) this.infoLayout.findViewById(androidx.media3.ui.R.id.time);
            this.descriptionView = (TextView) this.infoLayout.findViewById(R.id.summary);
            this.reminderIcon = (ImageView) this.infoLayout.findViewById(R.id.reminderIcon);
            this.archiveIcon = (ImageView) this.infoLayout.findViewById(R.id.archiveIcon);
            this.seriesIcon = (ImageView) this.infoLayout.findViewById(R.id.seriesIcon);
            this.backgroundView = this.itemRoot.findViewById(R.id.background);
            this.channelNumberView = (TextView) this.itemRoot.findViewById(R.id.channel_id);
            this.channelLogo = (ImageView) this.itemRoot.findViewById(R.id.channel_logo);
            // Keeping the panel and the background unfocusable leaves D-pad focus on the program
            // items.
            this.infoLayout.setFocusable(false);
            this.backgroundView.setFocusable(false);
        }

        /**
         * The first argument is the view that lost focus and the second the view that gained it;
         * either is null when outside this row. A null target means focus left the row, so nothing
         * changes.
         */
        public final void updateFocus(View view, View view2) {
            if (view2 == null) {
                return;
            }
            if (view2 == this.backgroundView) {
                // Focus on the background maps to the row's first program item. This needs the row
                // to hold at least one child.
                this.tableEntry = ((ProgramItemView) this.programRow.getChildAt(0)).getTableEntry();
            } else {
                // Focus on the panel itself keeps the current entry.
                if (view2 == this.infoLayout) {
                    return;
                }
                // Any other focused view in the row is treated as a ProgramItemView.
                this.tableEntry = ((ProgramItemView) view2).getTableEntry();
            }
            // No previous view in this row means focus just entered it, so the panel is bound
            // directly with no transition.
            if (view == null) {
                // While the program grid is laying out, the bind is posted to the handler so that
                // it runs after the current layout pass.
                if (ProgramTableAdapter.this.programGuide.programGrid.isInLayout()) {
                    ProgramTableAdapter.this.handler.post(this.bindRunnable);
                } else {
                    bindProgram();
                }
            } else {
                // Slide direction follows the direction focus moved in
                int i = view.getLeft() < view2.getLeft() ? -1 : 1;
                // Example: old focus at left 100 and new focus at left 300 give i = -1. The hide
                // animation slides from 0 to -translationOffset, and the reveal below slides from
                // +translationOffset back to 0.
                final View infoContainer = this.infoLayout.findViewById(R.id.epr_info_container);
                // No pending reveal, so a fresh hide-then-reveal sequence starts.
                if (this.fadeOutAnimator == null) {
                    this.fadeInAnimator = ObjectAnimator.ofPropertyValuesHolder(infoContainer, PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f, 0.0f), PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0.0f, ProgramTableAdapter.this.translationOffset * i));
                    this.fadeInAnimator.setDuration(ProgramTableAdapter.this.animationDuration);
                    // When the hide ends, the reveal is scheduled one animation duration later.
                    // Scrolls during that wait push it back.
                    this.fadeInAnimator.addListener(new HardwareLayerListener(infoContainer) {
                        @Override
                        public final void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            ProgramViewHolder.this.fadeInAnimator = null;
                            ProgramTableAdapter outer = ProgramViewHolder.this.getOuter();
                            Runnable hideRunnable = ProgramViewHolder.this.hideFocusRunnable;
                            outer.handler.removeCallbacks(hideRunnable);
                            outer.handler.postDelayed(hideRunnable, outer.animationDuration);
                        }
                    });
                    this.programRow.addOnScrollListener(this.scrollListener);
                    this.fadeInAnimator.start();
                } else {
                    // A reveal that has already started is cancelled and the panel is left
                    // transparent, so the next reveal starts from hidden. Cancelling fires the end
                    // listener, which nulls the field before a new reveal is assigned below.
                    if (this.fadeOutAnimator.isStarted()) {
                        this.fadeOutAnimator.cancel();
                        infoContainer.setAlpha(0.0f);
                        this.programRow.addOnScrollListener(this.scrollListener);
                    }
                    // A reveal that is only scheduled is pushed back by a full duration, so rapid
                    // focus moves keep the panel hidden.
                    Handler handler = ProgramTableAdapter.this.handler;
                    handler.removeCallbacks(this.hideFocusRunnable);
                    handler.postDelayed(this.hideFocusRunnable, ProgramTableAdapter.this.animationDuration);
                }
                // A new reveal is built on every focus move inside the row, replacing any earlier
                // one. This keeps its slide direction matched to the latest move.
                this.fadeOutAnimator = ObjectAnimator.ofPropertyValuesHolder(infoContainer, PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f, 1.0f), PropertyValuesHolder.ofFloat(View.TRANSLATION_X, i * -ProgramTableAdapter.this.translationOffset, 0.0f));
                this.fadeOutAnimator.setDuration(ProgramTableAdapter.this.animationDuration);
                this.fadeOutAnimator.addListener(new HardwareLayerListener(infoContainer) {
                    @Override
                    public final void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        ProgramViewHolder.this.fadeOutAnimator = null;
                    }

                    // Binding at the start of the reveal means the new program's details fade in,
                    // rather than changing while still visible.
                    @Override
                    public final void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        ProgramViewHolder.this.bindProgram();
                    }
                });
            }
        }

        /**
         * Fills the info panel from tableEntry. A null program gives a placeholder with only the
         * empty title shown.
         */
        public final void bindProgram() {
            TableState.TableEntry tableEntry = this.tableEntry;
            if (tableEntry == null) {
                return;
            }
            final EpgProgram programModel = tableEntry.program;
            ImageView seriesIcon = this.seriesIcon;
            TextView descriptionView = this.descriptionView;
            TextView timeView = this.timeView;
            TextView titleView = this.titleView;
            ImageView imageView = this.imageView;
            ImageView archiveIcon = this.archiveIcon;
            if (programModel != null) {
                titleView.setTextColor(ProgramTableAdapter.this.primaryTextColor);
                final Context context = this.itemView.getContext();
                EpgProgram epgProgram = this.tableEntry.program;
                // The image view is shown only when the program has a scaled 16:9 image URL.
                if (!TextUtils.isEmpty(epgProgram.getScaledSixteenByNineImage())) {
                    ImageRequest.Quality quality = ImageRequest.Quality.HIGH;
                    ImageViewLoader.loadUrl(imageView, "", quality);
                    imageView.setVisibility(View.VISIBLE);
                    ImageViewLoader.loadRequest(imageView, new ImageRequest(epgProgram.getScaledSixteenByNineImage(), ImageRequest.Transition.NONE,
                            new ImageTransformation(), ImageRequest.Priority.HIGH, quality, null, Collections.emptyList(), null, true));
                } else {
                    imageView.setVisibility(View.GONE);
                }
                titleView.setText(epgProgram.getTitle());
                int i = ProgramTableAdapter.this.primaryTextColor;
                timeView.setTextColor(i);
                StringBuilder sb = new StringBuilder();
                // The time line is the formatted begin and end times, followed by " | " and the
                // genre when one exists. For example, a genre of Drama adds " | Drama".
                sb.append(EpgUtils.formatTimeRange(epgProgram.getBeginLong(), epgProgram.getEndLong()));
                sb.append(epgProgram.getGenreName().isEmpty() ? "" : " | " + epgProgram.getGenreName());
                setTextOrHide(timeView, sb.toString());
                // The user provider is resolved from Koin on each bind, so the archive check uses
                // the current user info.
                UserInfoProvider userInfoProvider = (UserInfoProvider) KoinJavaComponent.get(UserInfoProvider.class);
                UserInfo userInfo = userInfoProvider.getUserInfo();
                // Archive playback requires four things: the program is marked as archive, the
                // user info exists, the user has archive access, and the user has archive access
                // for this channel.
                boolean z = epgProgram.isArchive() && userInfo != null && userInfo.getHasArchive() && userInfo.hasChannelArchive(Integer.valueOf(epgProgram.getChannelId()));
                boolean finished = epgProgram.isFinished(TimeKeeper.getNow());
                // A finished program with archive rights shows the playback icon. Otherwise, a
                // live program that allows start-over shows the start-over icon. Any other case
                // hides the icon.
                if (finished && z) {
                    archiveIcon.setImageResource(R.drawable.ic_archive_playback);
                    archiveIcon.setImageTintList(ColorStateList.valueOf(ThemeUtilsKt.resolveIntAttribute(R.attr.foregroundPrimary, context)));
                    archiveIcon.setVisibility(View.VISIBLE);
                } else if (epgProgram.isLive(TimeKeeper.getNow()) && epgProgram.getCanStartOver()) {
                    archiveIcon.setImageResource(R.drawable.ic_startover);
                    archiveIcon.setImageTintList(ColorStateList.valueOf(ThemeUtilsKt.resolveIntAttribute(R.attr.foregroundPrimary, context)));
                    archiveIcon.setVisibility(View.VISIBLE);
                } else {
                    archiveIcon.setVisibility(View.GONE);
                }
                // The series channel id as a string is the key for both the reminder lookup and
                // the series asset check.
                String strValueOf = String.valueOf(epgProgram.getSeriesChannelId());
                final TvGuideView tvGuideView = ProgramTableAdapter.this.programGuide;
                ImageView imageView4 = this.reminderIcon;
                // Reminders apply only to programs that have not finished. A null lookup result
                // counts as Unset, which hides the icon.
                if (!finished) {
                    ReminderState reminder = EpgUtils.findReminderState(tvGuideView.contentRepository, String.valueOf(epgProgram.getId()), strValueOf);
                    if (reminder == null) {
                        reminder = ReminderState.Unset.INSTANCE;
                    }
                    if (reminder instanceof ReminderState.Unset) {
                        imageView4.setVisibility(View.GONE);
                    } else {
                        imageView4.setVisibility(View.VISIBLE);
                        // A live program gets the feedback icon color and an upcoming one gets the
                        // primary color. A Hidden state shows the hide flag, and any other set
                        // state shows the unhide flag.
                        ColorStateList tint = ColorStateList.valueOf(ThemeUtilsKt.resolveIntAttribute(epgProgram.isLive(TimeKeeper.getNow())
                                ? R.attr.feedbackPrimaryIcon : R.attr.foregroundPrimary, context));
                        imageView4.setImageResource(reminder instanceof ReminderState.Hidden ? R.drawable.ic_flag_hide : R.drawable.ic_flag_unhide);
                        imageView4.setImageTintList(tint);
                    }
                } else {
                    imageView4.setVisibility(View.GONE);
                }
                // The series icon shows only when the guide reports an asset for this series id.
                seriesIcon.setVisibility(tvGuideView.isAssetAvailable(strValueOf) ? View.VISIBLE : View.GONE);
                descriptionView.setTextColor(i);
                setTextOrHide(descriptionView, epgProgram.getDescription());
                return;
            }
            // Placeholder branch: the empty title in the secondary color, with every other panel
            // element hidden.
            titleView.setTextColor(ProgramTableAdapter.this.secondaryTextColor);
            setTextOrHide(titleView, ProgramTableAdapter.this.emptyTitle);
            imageView.setVisibility(View.GONE);
            timeView.setVisibility(View.GONE);
            descriptionView.setVisibility(View.GONE);
            archiveIcon.setVisibility(View.GONE);
            seriesIcon.setVisibility(View.GONE);
            this.reminderIcon.setVisibility(View.GONE);
        }

        /**
         * Both null and empty text hide the view, so it takes no space in the panel.
         */
        public static void setTextOrHide(TextView textView, String text) {
            if (!TextUtils.isEmpty(text)) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(text);
                return;
            }
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Resolves colors, timing and sizes from the context, creates the shared pool, and subscribes
     * to the guide's TableState. No rows exist until that state reports a data reset.
     */
    public ProgramTableAdapter(Context context, TvGuideView programGuide) {
        super(diffCallback);
        this.programGuide = programGuide;
        this.tableModel = programGuide.programsModel;
        Resources resources = context.getResources();
        this.emptyTitle = resources.getString(R.string.EpgNoInformationTitle);
        this.channelNumberColor = ThemeUtilsKt.resolveIntAttribute(R.attr.foregroundPrimary, context);
        this.primaryTextColor = ThemeUtilsKt.resolveIntAttribute(R.attr.foregroundPrimary, context);
        this.secondaryTextColor = ThemeUtilsKt.resolveIntAttribute(R.attr.foregroundSecondary, context);
        // The duration and the slide offset both come from resources, so the theme and layout set
        // the animation feel.
        this.animationDuration = resources.getInteger(R.integer.program_animation_duration);
        this.translationOffset = resources.getDimensionPixelOffset(R.dimen.program_details_desc_margin_bottom);
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        this.viewPool = pool;
        // Shared pool for the program views of all rows
        pool.setMaxRecycledViews(R.layout.tvguide_data_row_item, context.getResources().getInteger(R.integer.guide_max_recycled_programs));
        TableState.DefaultTableListener defaultTableListener = new TableState.DefaultTableListener() {
            @Override
            public final void onWindowChanged() {
                PagedList<ProgramListAdapter> currentDiffer = ProgramTableAdapter.this.differ;
                if (currentDiffer != null) {
                    for (ProgramListAdapter programListAdapter : currentDiffer) {
                        if (programListAdapter != null) {
                            programListAdapter.onWindowChanged();
                        }
                    }
                }
            }

            @Override
            public final void onDataReset() {
                ProgramTableAdapter programTableAdapter = ProgramTableAdapter.this;
                TableState tableState = programTableAdapter.tableModel;
                Log.d("ProgramTableAdapter", "update " + tableState.channels.size() + " channels");
                PagedList<ProgramListAdapter> currentDiffer = programTableAdapter.differ;
                if (currentDiffer != null) {
                    // Rows from the outgoing list are first taken out of pendingChannels.
                    for (ProgramListAdapter programListAdapter : currentDiffer) {
                        tableState.pendingChannels.remove(programListAdapter);
                    }
                }
                // Invalidate the previous data source once
                ProgramListAdapterDataSource oldDataSource = programTableAdapter.dataSource;
                if (oldDataSource != null) {
                    oldDataSource.invalidate();
                }
                TvGuideView guide = programTableAdapter.programGuide;
                // The new source reads the same TableState and guide.
                ProgramListAdapterDataSource programListAdapterDataSource = new ProgramListAdapterDataSource(programTableAdapter.tableModel, guide);
                programTableAdapter.dataSource = programListAdapterDataSource;
                PagedList.Builder<Integer, ProgramListAdapter> builder = new PagedList.Builder<>(programListAdapterDataSource, programTableAdapter.config);
                // Rows are fetched on the IO executor and the adapter is notified on the main
                // thread.
                builder.setNotifyExecutor(ArchTaskExecutor.getMainThreadExecutor());
                builder.setFetchExecutor(ArchTaskExecutor.getIOThreadExecutor());
                // Paging starts at the index returned by the guide's programs model for the
                // guide's start time.
                builder.setInitialKey(guide.programsModel.indexOfChannel(guide.startTime));
                programTableAdapter.differ = builder.build();
                // Rows are not diffed against the old list; a full rebind is triggered.
                programTableAdapter.notifyDataSetChanged();
            }
        };
        // Registers the reset and window listener, and adds this adapter to the TableState's
        // changedChannels list.
        tableModel.listeners.add(defaultTableListener);
        tableModel.changedChannels.add(this);
    }

    /**
     * Returns the PagedList size, which with placeholders counts rows not yet loaded.
     */
    @Override
    public final int getItemCount() {
        PagedList<ProgramListAdapter> currentDiffer = this.differ;
        if (currentDiffer != null) {
            return currentDiffer.size();
        }
        return 0;
    }

    @Override
    public final int getItemViewType(int position) {
        return R.layout.tvguide_program_table_row;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ProgramViewHolder holder = (ProgramViewHolder) viewHolder;
        EpgChannel epgChannel = this.tableModel.getChannel(position);
        ImageView imageView = holder.channelLogo;
        TextView channelNumberView = holder.channelNumberView;
        if (epgChannel == null) {
            channelNumberView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
        } else {
            int displayNumber = epgChannel.getDisplayNumber();
            // A display number of 0 hides the number view instead of showing "0".
            if (displayNumber == 0) {
                channelNumberView.setVisibility(View.GONE);
            } else {
                channelNumberView.setText(String.valueOf(displayNumber));
                channelNumberView.setVisibility(View.VISIBLE);
            }
            channelNumberView.setTextColor(this.channelNumberColor);
            // The old bitmap is cleared first, so a recycled row never shows the previous
            // channel's logo while the new one loads.
            imageView.setImageBitmap(null);
            imageView.setVisibility(View.VISIBLE);
            ImageViewLoader.loadWithoutCache(imageView, epgChannel.getLogo());
        }
        RecyclerView.Adapter adapter = this.differ.get(position);
        ProgramRow programRow = holder.programRow;
        // Passing true removes and recycles the old program views into the shared pool before the
        // new adapter fills the row.
        programRow.swapAdapter(adapter, true);
        programRow.setProgramGuide(this.programGuide);
        programRow.setChannel(this.tableModel.getChannel(position));
        programRow.setChildFocusListener(holder);
        // The panel starts hidden on each bind; updateFocus fills it once focus lands in the row.
        holder.infoLayout.setVisibility(View.GONE);
        // Only the final row gets the last-row background. For example, with 50 rows only position
        // 49 uses it.
        holder.backgroundView.setBackgroundResource(position < this.differ.size() - 1 ? R.drawable.program_row_background : R.drawable.program_row_background_last);
        // Tells the PagedList which position was reached, so pages within the prefetch distance of
        // 10 get loaded.
        this.differ.loadAround(position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a layout id, so it is inflated directly. The row's ProgramRow then gets the
        // shared pool before the holder is built.
        View viewInflate = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        ((ProgramRow) viewInflate.findViewById(R.id.programs)).setRecycledViewPool(this.viewPool);
        return new ProgramViewHolder(viewInflate);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        ProgramViewHolder holder = (ProgramViewHolder) viewHolder;
        // Any payload only refreshes the focused program's info
        if (!payloads.isEmpty()) {
            holder.bindProgram();
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }
}
