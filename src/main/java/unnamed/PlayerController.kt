/*
 * Presents the player's control row in a Leanback list. createRowViewHolder inflates the
 * player_controller layout, checks every required child view and stores them in binding, which
 * PlayerViewHolder reads when constructed. Binding registers observers on the row's primary and
 * secondary action adapters, renders the actions into the control bar, sets up the seek bar and
 * then calls onShown. Unbinding removes those observers and cancels the hide timer. Key-hold
 * timing, arrow visibility, time labels and a five-second auto-hide of controllerVisible live here
 * as presenter-wide state.
 */
package unnamed

import android.text.format.DateUtils
import android.util.SparseArray
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.leanback.widget.Action
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.PlaybackControlsRow
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import dk.soltanex.epg.api.torletro.R
import dk.torletro.mediaplayer.exoplayer.PlayerEvent
import dk.torletro.ott.leanback.player.ThumbView
import dk.torletro.ott.leanback.ui.view.PlayerContentDescriptionView
import dk.torletro.ott.leanback.ui.view.PlayerControlBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PlayerController(
    val onShown: () -> Unit,
    val onSourceChanged: (PlayerEvent) -> Unit,
    val onThumbnailSelected: (item: ListItem) -> Unit,
    val onFocusChanged: (isFocused: Boolean) -> Unit,
    val thumbnailRepository: ThumbnailRepository,
) : RowPresenter() {
    /**
     * Written by createRowViewHolder and read by PlayerViewHolder's constructor; a holder built
     * while it is null throws NullPointerException.
     */
    var binding: PlayerControllerBinding? = null

    /**
     * Set true when the row view attaches, false by the hide timer.
     */
    var controllerVisible = true
    /**
     * The latest bound holder; onUnbindRowViewHolder acts on it rather than on its argument, and
     * setArrowVisible does nothing while it is null.
     */
    var viewHolder: PlayerViewHolder? = null

    /**
     * Starts as a plain Job so the first cancel has something to cancel.
     */
    var hideTimer: kotlinx.coroutines.Job = Job()

    /**
     * Key-hold state for handleKeyEvent; lastTouchTime is -1 while no key is held.
     */
    var keyPressed = false
    var lastTouchTime: Long = -1
    var lastLeftTime: Long = Long.MIN_VALUE
    var lastRightTime: Long = Long.MIN_VALUE

    /**
     * Applied to the seek bar on each bind, so a later change takes effect at the next bind.
     */
    var seekFocusable = false
    var seekEnabled = false

    /** Position and duration (ms) the remote's seek keys scrub from while seeking is enabled. */
    var scrubStartPosition = 0L
    var scrubDuration = 0L

    /** Whether playback runs, as the controls last asked for it. */
    var isPlaying = false

    var lastSelectedIndex = -1

    /** A click on one of the bar's action buttons. */
    var onActionClicked: (Action) -> Unit = {}
    var hasFocus = false

    init {
        // Turns off RowPresenter's select effect for this row.
        selectEffectEnabled = false
    }

    /**
     * One listener, shared by the seek bar of every bound holder.
     */
    val thumbnailListener = RemoteKeyListener(this)

    /**
     * Inflated without a parent, so layout params are set below: the parent's width, wrap-content
     * height.
     */
    override fun createRowViewHolder(viewGroup: ViewGroup): RowPresenter.ViewHolder {
        val bindingElement = LayoutInflater.from(viewGroup.context).inflate(R.layout.player_controller, null, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.arrow_view
        // Each lookup first advances missingId, so the exception below names the first view found
        // absent.
        val arrowView = ViewBindings.findChildViewById<View>(bindingElement, R.id.arrow_view) as ImageView?
        if (arrowView != null) {
            missingId = R.id.control_bar
            val controlBar = ViewBindings.findChildViewById<View>(bindingElement, R.id.control_bar) as PlayerControlBar?
            if (controlBar != null) {
                missingId = R.id.controller
                val controller = ViewBindings.findChildViewById<View>(bindingElement, R.id.controller) as ConstraintLayout?
                if (controller != null) {
                    val root = bindingElement as LinearLayout
                    missingId = R.id.description_view
                    val descriptionView =
                        ViewBindings.findChildViewById<View>(bindingElement, R.id.description_view) as PlayerContentDescriptionView?
                    if (descriptionView != null) {
                        missingId = R.id.seek_bar
                        val seekBar = ViewBindings.findChildViewById<View>(bindingElement, R.id.seek_bar) as SeekBar?
                        if (seekBar != null) {
                            missingId = R.id.thumb_view
                            val thumbView = ViewBindings.findChildViewById<View>(bindingElement, R.id.thumb_view) as ThumbView?
                            if (thumbView != null) {
                                missingId = R.id.thumb_view_left1
                                val thumbViewLeft1 =
                                    ViewBindings.findChildViewById<View>(bindingElement, R.id.thumb_view_left1) as ThumbView?
                                if (thumbViewLeft1 != null) {
                                    missingId = R.id.thumb_view_left2
                                    val thumbViewLeft2 =
                                        ViewBindings.findChildViewById<View>(bindingElement, R.id.thumb_view_left2) as ThumbView?
                                    if (thumbViewLeft2 != null) {
                                        missingId = R.id.thumb_view_right1
                                        val thumbViewRight1 =
                                            ViewBindings.findChildViewById<View>(bindingElement, R.id.thumb_view_right1) as ThumbView?
                                        if (thumbViewRight1 != null) {
                                            missingId = R.id.thumb_view_right2
                                            val thumbViewRight2 =
                                                ViewBindings.findChildViewById<View>(bindingElement, R.id.thumb_view_right2) as ThumbView?
                                            if (thumbViewRight2 != null) {
                                                missingId = R.id.time_stamp_left
                                                val timeStampLeft = ViewBindings.findChildViewById<View>(
                                                    bindingElement, R.id.time_stamp_left) as AppCompatTextView?
                                                if (timeStampLeft != null) {
                                                    missingId = R.id.time_stamp_right
                                                    val timeStampRight = ViewBindings.findChildViewById<View>(
                                                        bindingElement, R.id.time_stamp_right) as AppCompatTextView?
                                                    if (timeStampRight != null) {
                                                        // Must be set before PlayerViewHolder is built,
                                                        // since its initializer reads every view from
                                                        // binding.
                                                        binding = PlayerControllerBinding(
                                                            root, arrowView, controlBar, controller,
                                                            descriptionView, seekBar, thumbView, thumbViewLeft1,
                                                            thumbViewLeft2, thumbViewRight1, thumbViewRight2,
                                                            timeStampLeft, timeStampRight
                                                        )

                                                        root.apply {
                                                            layoutParams = RecyclerView.LayoutParams(
                                                                viewGroup.width,
                                                                ViewGroup.LayoutParams.WRAP_CONTENT
                                                            )
                                                        }

                                                        return PlayerViewHolder()
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null.
        val resourceName = bindingElement.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindRowViewHolder(viewHolder: RowPresenter.ViewHolder, item: Any?) {
        super.onBindRowViewHolder(viewHolder, item)

        // createRowViewHolder only ever returns a PlayerViewHolder, so this cast holds for holders
        // it made.
        val holder = viewHolder as PlayerViewHolder
        this.viewHolder = holder

        val primaryAdapter = holder.controllerRow().primaryActionsAdapter
        val bar = holder.controlBar
        val actionsViewHolders = holder.actionsViewHolders
        // Slot 0 of actionsViewHolders caches primary action views and slot 1 secondary; these
        // observers follow later adapter changes and are removed on unbind.
        val primaryObserver = holder.ActionsObserver(primaryAdapter, bar.primaryActions, actionsViewHolders[0])
        primaryAdapter.registerObserver(primaryObserver)
        val secondaryAdapter = holder.controllerRow().secondaryActionsAdapter
        val secondaryObserver =
            holder.ActionsObserver(secondaryAdapter, bar.secondaryActions, actionsViewHolders[1])
        secondaryAdapter.registerObserver(secondaryObserver)
        // Initial render of both action sets; the observers only react to later changes.
        holder.bindActions(holder.controllerRow().primaryActionsAdapter, bar.primaryActions, actionsViewHolders[0])
        holder.bindActions(holder.controllerRow().secondaryActionsAdapter, bar.secondaryActions, actionsViewHolders[1])

        holder.seekBar.apply {
            // Progress runs 0..1000 whatever the media length.
            max = 1000
            isFocusable = seekFocusable
            setOnClickListener(PresenterClickListener(5, this@PlayerController))

            setOnKeyListener(thumbnailListener)
        }

        // Called last, once actions and seek bar are ready.
        onShown.invoke()
    }

    override fun onRowViewAttachedToWindow(viewHolder: RowPresenter.ViewHolder) {
        super.onRowViewAttachedToWindow(viewHolder)
        controllerVisible = true
    }

    override fun onUnbindRowViewHolder(viewHolder: RowPresenter.ViewHolder) {
        super.onUnbindRowViewHolder(viewHolder)

        // unregisterAllObservers drops every observer on the two adapters, including the ones
        // registered on bind.
        this.viewHolder?.apply {
            controllerRow().primaryActionsAdapter.unregisterAllObservers()
            controllerRow().secondaryActionsAdapter.unregisterAllObservers()
            hideTimer.cancel(null)
        }
    }

    /** Play and pause from the controls: the flag follows the request, which goes to onSourceChanged. */
    fun onPlayerEvent(event: PlayerEvent) {
        // Every event is forwarded; those other than play and pause leave isPlaying unchanged.
        when (event) {
            PlayerEvent.PlayClicked -> isPlaying = true
            PlayerEvent.PauseClicked -> isPlaying = false
            else -> {}
        }
        onSourceChanged(event)
    }

    /**
     * Returns a step count for a held key: 1 on the first press and while held up to 1500 ms, then
     * whole seconds held. Held 3200 ms gives 3; held 1600 ms gives 1600 / 1000 = 1. Any action
     * other than down resets the hold.
     */
    fun handleKeyEvent(e: KeyEvent): Int {
        if (e.action == KeyEvent.ACTION_DOWN) {
            if (!keyPressed) {
                keyPressed = true
                lastTouchTime = System.currentTimeMillis()
            } else {
                val delta = System.currentTimeMillis() - lastTouchTime

                return if (delta > 1500L)
                    (delta / 1000).toInt() else 1
            }
        } else {
            keyPressed = false
            lastTouchTime = -1
        }

        return 1
    }

    /**
     * true shows the controller at alpha 1 and hides the arrow; false fades the controller to
     * alpha 0 and shows the arrow.
     */
    fun setArrowVisible(isVisible: Boolean) {
        viewHolder?.let { vh ->
            val arrow = vh.arrowView
            val controller = vh.controller

            if (isVisible) {
                controller.alpha = 1f
                arrow.visibility = View.GONE
            } else {
                controller.alpha = 0f
                arrow.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Copies every view out of binding when constructed, so it holds the views of the layout
     * inflated last.
     */
    inner class PlayerViewHolder : RowPresenter.ViewHolder(binding!!.root) {
        val controller = binding!!.controller

        val seekBar = binding!!.seekBar
        val thumbView = binding!!.thumbView
        val thumbViewLeft2 = binding!!.thumbViewLeft2
        val thumbViewLeft1 = binding!!.thumbViewLeft1
        val thumbViewRight1 = binding!!.thumbViewRight1
        val thumbViewRight2 = binding!!.thumbViewRight2
        val timeStampLeft = binding!!.timeStampLeft
        val timeStampRight = binding!!.timeStampRight
        val descriptionView = binding!!.descriptionView
        val arrowView = binding!!.arrowView
        val controlBar = binding!!.controlBar

        /**
         * One cache per action adapter: presenter view holders keyed by action index, reused
         * across rebinds.
         */
        val actionsViewHolders: List<SparseArray<Presenter.ViewHolder>> =
            listOf(SparseArray(), SparseArray())

        /**
         * A view holder is created only on the first bind of an index, with a click listener fixed
         * to that index. Its view is added only when parentless: after bindActions clears the
         * layout every cached view is added again in order, while a range change just rebinds
         * views already shown.
         */
        fun bindAction(
            controller: ObjectAdapter,
            index: Int,
            actionsLayout: ViewGroup,
            viewHolders: SparseArray<Presenter.ViewHolder>
        ) {
            var viewHolder = viewHolders.get(index)
            val action = controller.get(index)
            val presenter = controller.presenterSelector.getPresenter(action)
            if (viewHolder == null) {
                viewHolder = presenter.onCreateViewHolder(controlBar)
                viewHolders.put(index, viewHolder)
                viewHolder.view.setOnClickListener(ActionClickListener(this@PlayerController, controller, index))
            }

            val actionView = viewHolder.view

            if (actionView != null && actionView.parent == null) {
                actionView.isClickable = true
                actionView.isFocusable = true

                actionsLayout.addView(actionView)
            }

            presenter.onBindViewHolder(viewHolder, action)
        }

        /**
         * Throws ClassCastException unless the bound row is a PlaybackControlsRow.
         */
        fun controllerRow(): PlaybackControlsRow {
            val row = this.row
            return row as PlaybackControlsRow
        }

        /**
         * Detaches all action views, rebinds indexes 0 until size(), and hides the layout when the
         * adapter is empty.
         */
        fun bindActions(
            controller: ObjectAdapter,
            actionsLayout: ViewGroup,
            viewHolders: SparseArray<Presenter.ViewHolder>
        ) {
            actionsLayout.removeAllViews()

            for (i in 0 until controller.size()) {
                bindAction(controller, i, actionsLayout, viewHolders)
            }

            actionsLayout.isVisible = actionsLayout.childCount > 0
        }

        inner class ActionsObserver(
            val controller: ObjectAdapter,
            container: LinearLayout,
            val viewHolders: SparseArray<Presenter.ViewHolder>) : ObjectAdapter.DataObserver() {
            val actionsLayout: ViewGroup = container

            /**
             * Any general change rebuilds the whole set.
             */
            override fun onChanged() {
                this@PlayerViewHolder.bindActions(controller, actionsLayout, viewHolders)
            }

            /**
             * Rebinds positions in place; (2, 3) rebinds 2, 3 and 4.
             */
            override fun onItemRangeChanged(posStart: Int, size: Int) {
                for (pos in posStart until posStart + size) {
                    this@PlayerViewHolder.bindAction(controller, pos, actionsLayout, viewHolders)
                }
            }
        }
    }

    companion object {
        /**
         * Absolute mode shows the clock times of sourceTimeMs and totalTimeMs; otherwise the left
         * label gets elapsed timeMs and the right the remainder, so timeMs 150000 and durationMs
         * 600000 format 450000 on the right.
         */
        @JvmStatic
        fun setTimeLabels(
            absoluteTime: Boolean, sourceTimeMs: Long, totalTimeMs: Long, timeMs: Long,
            durationMs: Long, leftLabel: AppCompatTextView, rightLabel: AppCompatTextView) {
            val context = leftLabel.context

            val leftText = if (absoluteTime)
                DateUtils.formatDateTime(context, sourceTimeMs, DateUtils.FORMAT_SHOW_TIME) else
                TimeFormatting.formatDuration(timeMs)

            val rightText = if (absoluteTime)
                DateUtils.formatDateTime(context, totalTimeMs, DateUtils.FORMAT_SHOW_TIME) else
                TimeFormatting.formatDuration(durationMs - timeMs)

            leftLabel.text = leftText
            rightLabel.text = rightText
        }

        @JvmStatic
        fun restartHideTimer(presenter: PlayerController) {
            presenter.hideTimer.cancel(null)
            val scope = GlobalScope
            presenter.hideTimer = scope.launch(Dispatchers.Main) {
                    delay(5_000L)
                    if (presenter.viewHolder != null) {
                        presenter.controllerVisible = false
                    }
                }
        }
    }
}
