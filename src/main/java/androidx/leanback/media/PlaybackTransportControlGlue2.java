/*
 * Binds an ExoPlayerAdapter-based player to a leanback playback host. It builds a controls row
 * with a transport row presenter, turns player callbacks into progress, duration and play/pause
 * updates, and routes action clicks and key presses to adapter methods. Which actions appear and
 * how progress is drawn depend on the playback type (1, 2 or any other) and on the Content set on
 * the glue; both are read when the row is first built on attach. A static handler delays a re-read
 * of the real play state after a user toggle. An inner seek client enforces scrubbing rules that
 * cap how far forward the user may seek.
 */
package androidx.leanback.media;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.leanback.widget.Action;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ControlButtonPresenterSelector2;
import androidx.leanback.widget.DiffCallback;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.OnActionClickedListener;
import androidx.leanback.widget.PlaybackControlsRow;
import androidx.leanback.widget.PlaybackControlsRow2;
import androidx.leanback.widget.PlaybackRowPresenter;
import androidx.leanback.widget.PlaybackSeekDataProvider;
import androidx.leanback.widget.PlaybackSeekUi;
import androidx.leanback.widget.PlaybackTransportRowPresenter2;
import androidx.leanback.widget.RowPresenter;

import dk.torletro.ott.leanback.api.odp.OdpApi;
import dk.soltanex.torletro.tv.domain.model.odp.ChannelPackage;
import dk.soltanex.torletro.tv.domain.model.odp.Program;
import dk.torletro.ott.leanback.api.odp.model.ScrubbingRule;
import dk.torletro.ott.leanback.core.model.Content;
import dk.torletro.ott.leanback.login.LoginManager;
import dk.torletro.ott.leanback.player.ExoPlayerAdapter;
import dk.torletro.ott.leanback.player.PlayerHelper;
import dk.torletro.ott.leanback.ui.presenter.PlayerDescriptionPresenter;
import dk.torletro.ott.leanback.util.conviva.ConvivaSessionManager;
import dk.torletro.tv.leanback.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PlaybackTransportControlGlue2<T extends ExoPlayerAdapter> extends PlaybackGlue implements OnActionClickedListener, android.view.View.OnKeyListener {
  /**
   * During this window after a user play/pause, the optimistic mIsPlaying value is shown instead
   * of the player's reported state.
   */
  private static final int UPDATE_PLAYBACK_STATE_DELAY_MS = 2000;
  private static final int MSG_UPDATE_PLAYBACK_STATE = 100;
  /**
   * One handler is shared by all instances and is created during class initialisation on that
   * thread's looper; each glue posts with its own weak reference as obj, so removeMessages with
   * that token only affects that glue.
   */
  private static final Handler sHandler = new UpdatePlaybackStateHandler();
  /**
   * Serves as the per-glue message token and lets a queued message be dropped if the glue has been
   * collected.
   */
  private final WeakReference<PlaybackTransportControlGlue2> mGlueWeakReference = new WeakReference(this);
  private PlaybackRowPresenter mControlsRowPresenter;
  private final T mPlayerAdapter;
  private PlaybackControlsRow2 mControlsRow;
  private PlaybackGlueHost.PlayerCallback mPlayerCallback;
  private boolean mIsPlaying = false;
  private boolean mFadeWhenPlaying = true;
  private PlaybackSeekDataProvider mSeekProvider;
  private boolean mSeekEnabled;
  private boolean mBuffering = false;
  /**
   * Error, buffering and video size are cached so onAttachHostCallback can replay them to a host
   * that attaches after the event.
   */
  private int mErrorCode;
  private String mErrorMessage;
  private boolean mErrorSet = false;
  /**
   * 0 means unknown; the size is replayed on attach only when both dimensions are non-zero.
   */
  private int mVideoWidth = 0;
  private int mVideoHeight = 0;
  /**
   * Assigned only when setControlsRow creates the primary adapter; updatePrimaryActions rebuilds
   * into this same adapter.
   */
  private ArrayObjectAdapter primaryActionsAdapter;

  /**
   * Created once in the constructor and reused; onCreatePrimaryActions picks a subset of them for
   * the current playback type.
   */
  private PlaybackControlsRow2.StopAction stopAction;
  private PlaybackControlsRow2.SubtitlesAction subtitlesAction;
  private PlaybackControlsRow2.PlayPauseAction playPauseAction;
  private PlaybackControlsRow2.SkipPreviousAction startOverAction;
  private PlaybackControlsRow.SkipNextAction goToLiveAction;


  /**
   * Used by setItems: items match on label1 and id, contents only by identity, so a reused action
   * instance whose state changed is not reported here.
   */
  private final DiffCallback<Action> actionDiffCallback = new DiffCallback<Action>() {
    @Override
    public boolean areItemsTheSame(
        @NonNull
            Action oldItem,
        @NonNull
            Action newItem) {
      return oldItem.getLabel1().equals(newItem.getLabel1())
          && oldItem.getId() == newItem.getId();
    }

    @Override
    public boolean areContentsTheSame(
        @NonNull
            Action oldItem,
        @NonNull
            Action newItem) {
      return oldItem == newItem;
    }
  };

  /**
   * Only forwards events: UI updates go through the glue's private handlers, while error,
   * buffering and size are also cached before reaching the host callback.
   */
  private final PlayerAdapter.Callback mAdapterCallback = new PlayerAdapter.Callback() {
    @Override
    public void onPlayStateChanged(PlayerAdapter adapter) {
      PlaybackTransportControlGlue2.this.onPlayStateChanged();
    }

    @Override
    public void onCurrentPositionChanged(PlayerAdapter adapter) {
      PlaybackTransportControlGlue2.this.onUpdateProgress();
    }

    @Override
    public void onDurationChanged(PlayerAdapter adapter) {
      PlaybackTransportControlGlue2.this.onUpdateDuration();
    }

    @Override
    public void onPlayCompleted(PlayerAdapter adapter) {
      PlaybackTransportControlGlue2.this.onPlayCompleted();
    }

    @Override
    public void onPreparedStateChanged(PlayerAdapter adapter) {
      PlaybackTransportControlGlue2.this.onPreparedStateChanged();
    }

    @Override
    public void onVideoSizeChanged(PlayerAdapter adapter, int width, int height) {
      mVideoWidth = width;
      mVideoHeight = height;
      if (mPlayerCallback != null) {
        mPlayerCallback.onVideoSizeChanged(width, height);
      }
    }

    @Override
    public void onError(PlayerAdapter adapter, int errorCode, String errorMessage) {
      // Recorded even when no host callback is set, so the error still reaches a host attached
      // later.
      mErrorSet = true;
      mErrorCode = errorCode;
      mErrorMessage = errorMessage;
      if (mPlayerCallback != null) {
        mPlayerCallback.onError(errorCode, errorMessage);
      }
    }

    @Override
    public void onBufferingStateChanged(PlayerAdapter adapter, boolean start) {
      mBuffering = start;
      if (mPlayerCallback != null) {
        mPlayerCallback.onBufferingStateChanged(start);
      }
    }

    // Buffered position is not shown anywhere by this glue.
    @Override
    public void onBufferedPositionChanged(PlayerAdapter adapter) {
    }
  };


  /**
   * Its mIsSeek flag is read by onUpdateProgress and updatePlaybackState so periodic updates do
   * not overwrite the position the user is scrubbing to.
   */
  private final PlaybackTransportControlGlue2<T>.SeekUiClient mPlaybackSeekUiClient = new SeekUiClient();

  /**
   * Actions are created here, but the controls row and presenter are built only on attach, after
   * playback type and content can be set.
   */
  public PlaybackTransportControlGlue2(Context context, T playerAdapter) {
    super(context);

    this.mPlayerAdapter = playerAdapter;
    this.mPlayerAdapter.setCallback(this.mAdapterCallback);

    createActions();
  }

  private void createActions() {
    playPauseAction = createPlayPauseAction();

    stopAction = createStopAction();
    startOverAction = createStartOverAction();
    goToLiveAction = createGoToLiveAction();
    subtitlesAction = createSubtitlesAction();
  }

  /**
   * Adapters are created only if the row has none; the primary one is filled by
   * onCreatePrimaryActions, which reads playbackType and content. Afterwards duration and position
   * are pushed, any pending delayed refresh is cancelled and the real play state is rendered at
   * once.
   */
  private void setControlsRow(PlaybackControlsRow2 controlsRow) {
    this.mControlsRow = controlsRow;

    if (mControlsRow.getPrimaryActionsAdapter() == null) {
      primaryActionsAdapter = new ArrayObjectAdapter(new ControlButtonPresenterSelector2());
      this.onCreatePrimaryActions(this.primaryActionsAdapter);
      mControlsRow.setPrimaryActionsAdapter(primaryActionsAdapter);
    }

    if (mControlsRow.getSecondaryActionsAdapter() == null) {
      ControlButtonPresenterSelector2 presenterSelector = new ControlButtonPresenterSelector2();
      ArrayObjectAdapter secondaryActionsAdapter = new ArrayObjectAdapter(presenterSelector);
      // The secondary adapter starts empty; onKey still searches it for key-mapped actions.
      this.getControlsRow().setSecondaryActionsAdapter(secondaryActionsAdapter);
    }

    updateControlsRow();

    sHandler.removeMessages(MSG_UPDATE_PLAYBACK_STATE, this.mGlueWeakReference);
    this.onUpdatePlaybackState();
  }

  /**
   * The key listener is set on bind and cleared on unbind, so onKey receives row key events only
   * while a view holder is bound. The presenter is also kept in rowPresenter for getRowPresenter.
   */
  private PlaybackRowPresenter onCreateRowPresenter() {
    rowPresenter = new PlaybackTransportRowPresenter2() {
      @Override
      protected void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item) {
        super.onBindRowViewHolder(holder, item);
        holder.setOnKeyListener(PlaybackTransportControlGlue2.this);
      }

      @Override
      protected void onUnbindRowViewHolder(RowPresenter.ViewHolder holder) {
        super.onUnbindRowViewHolder(holder);
        holder.setOnKeyListener(null);
      }

    };
    rowPresenter.setDescriptionPresenter(new PlayerDescriptionPresenter(this.getContext()));

    return rowPresenter;
  }

  /**
   * Null until the first attach creates the presenter.
   */
  private PlaybackTransportRowPresenter2 rowPresenter;

  public PlaybackTransportRowPresenter2 getRowPresenter() {
    return rowPresenter;
  }

  /**
   * The row and presenter must exist before they are handed to the host, and mPlayerCallback must
   * be captured before onAttachHostCallback replays cached state to it.
   */
  protected void onAttachedToHost(PlaybackGlueHost host) {
    super.onAttachedToHost(host);
    host.setOnKeyInterceptListener(this);
    host.setOnActionClickedListener(this);
    this.onCreateDefaultControlsRow();
    this.onCreateDefaultRowPresenter();
    host.setPlaybackRowPresenter(this.getPlaybackRowPresenter());
    host.setPlaybackRow(this.getControlsRow());
    this.mPlayerCallback = host.getPlayerCallback();
    this.onAttachHostCallback();
    this.mPlayerAdapter.onAttachedToHost(host);
    // The seek client is registered only with hosts that implement the seek UI.
    if (host instanceof PlaybackSeekUi) {
      ((PlaybackSeekUi) host).setPlaybackSeekUiClient(this.mPlaybackSeekUiClient);
    }
  }

  /**
   * onDetachHostCallback runs while mPlayerCallback is still set so the host is told buffering
   * stopped; the seek client is unregistered before super clears the host.
   */
  protected void onDetachedFromHost() {
    this.onDetachHostCallback();
    this.mPlayerCallback = null;
    this.mPlayerAdapter.onDetachedFromHost();
    this.mPlayerAdapter.setProgressUpdatingEnabled(false);
    if (getHost() instanceof PlaybackSeekUi) {
      ((PlaybackSeekUi) getHost()).setPlaybackSeekUiClient(null);
    }
    super.onDetachedFromHost();
  }

  /**
   * Skipped while seeking. The row receives position, duration, start and end labels and a
   * progress value out of 1000.
   */
  private void onUpdateProgress() {
    if (mControlsRow != null && !mPlaybackSeekUiClient.mIsSeek) {

      switch (getPlaybackType()) {
        // Program begin and end are in seconds. Position comes from server time (divided by 1000
        // to match) minus begin, e.g. begin 1000, end 4600, server time 2800000 gives 1800 of 3600
        // and progress 500. The row's position argument is still the player's own position.
        case 1:
          if (content.isChannelPackage()) {
            ChannelPackage channel = content.getChannelPackage();

            if (channel.getNow() != null) {

              long currentPositionMs = OdpApi.getServerTime() / 1000 - channel.getNow()
                  .getBegin(); // Current position of the program in seconds
              long durationMs =
                  channel.getNow().getEnd() - channel.getNow().getBegin(); // Duration of the program in seconds

              int progress = (int) (100.0 / durationMs * currentPositionMs * 10.0);

              mControlsRow.setCurrentPosition(getPlayerAdapter().getCurrentPosition(),
                  durationMs * 1000, DateUtils.formatDateTime(getContext(),
                      channel.getNow().getBegin() * 1000, DateUtils.FORMAT_SHOW_TIME),
                  DateUtils.formatDateTime(getContext(),
                      channel.getNow().getEnd() * 1000, DateUtils.FORMAT_SHOW_TIME), progress);
            }
          }
          break;
        // Progress uses the player position in milliseconds converted to seconds against the
        // program length, e.g. 900000 ms into a 3600 s program gives 250; the labels are clock
        // times of begin and end.
        case 2:
          Program program = null;
          if (content.isChannelPackage()) {
            program = content.getChannelPackage().getNow();
          } else if (content.isProgram()) {
            program = content.getProgram();
          }

          if (program != null) {
            long durationMs =
                program.getEnd() - program.getBegin(); // Duration of the program in seconds

            int progress = (int) (100.0 / durationMs * (double) getPlayerAdapter().getCurrentPosition() / 1000.0 *
                10.0); // Int value of the progress

            mControlsRow.setCurrentPosition(getPlayerAdapter().getCurrentPosition(), // Current player position in milliseconds
                durationMs * 1000, // Duration of the program in milliseconds
                DateUtils.formatDateTime(getContext(), program.getBegin() * 1000,
                    DateUtils.FORMAT_SHOW_TIME), // Start time of the program
                DateUtils.formatDateTime(getContext(), program.getEnd() * 1000,
                    DateUtils.FORMAT_SHOW_TIME), // End time of the program
                progress);
          }

          break;
        // Progress is drawn only when position and duration are both positive, e.g. 1800000 of
        // 7200000 ms gives 250; the labels are elapsed and total time. The position is then set
        // again, as -1 while the adapter is not prepared.
        default:
          if (getPlayerAdapter().getCurrentPosition() > 0 &&
              getPlayerAdapter().getDuration() > 0) {
            int progress = (int) (100.0 / getPlayerAdapter().getDuration() *
                getPlayerAdapter().getCurrentPosition() * 10.0);

            mControlsRow.setCurrentPosition(getPlayerAdapter().getCurrentPosition(), // Current player position in milliseconds
                getPlayerAdapter().getDuration(), // Duration in milliseconds from the player
                PlayerHelper.formatTime(
                    getPlayerAdapter().getCurrentPosition() / 1000), // Elapsed time
                PlayerHelper.formatTime(
                    getPlayerAdapter().getDuration() / 1000), // Total duration
                progress);
          }
          if (!this.mPlaybackSeekUiClient.mIsSeek) {
            if (this.mControlsRow != null) {
              this.mControlsRow.setCurrentPosition(this.mPlayerAdapter.isPrepared() ? this.getCurrentPosition() : -1L);
            }
          }
          break;
      }
    }
  }

  /**
   * Needs the controls row, so it works only after attach has created it.
   */
  public void setSeekFocusable(boolean focusable) {
    mControlsRow.setSeekEnabled(focusable);
  }

  public void onActionClicked(Action action) {
    this.dispatchAction(action, null);
  }

  /**
   * Navigation and back keys return false so the framework handles focus and exit. Other keys are
   * matched to an action in the primary, then secondary adapter; a matched key is consumed on both
   * down and up but dispatched only on down, so one press acts once.
   */
  public boolean onKey(View v, int keyCode, KeyEvent event) {

    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
      case KeyEvent.KEYCODE_ESCAPE:
      case KeyEvent.KEYCODE_DPAD_DOWN:
      case KeyEvent.KEYCODE_DPAD_UP:
      case KeyEvent.KEYCODE_DPAD_LEFT:
      case KeyEvent.KEYCODE_DPAD_RIGHT:
        return false;
      default:
        ObjectAdapter primaryActionsAdapter = this.mControlsRow.getPrimaryActionsAdapter();
        Action action = this.mControlsRow.getActionForKeyCode(primaryActionsAdapter, keyCode);
        if (action == null) {
          ObjectAdapter secondaryActionsAdapter = this.mControlsRow.getSecondaryActionsAdapter();
          action = this.mControlsRow.getActionForKeyCode(secondaryActionsAdapter, keyCode);
        }

        if (action != null) {
          if (event.getAction() == KeyEvent.ACTION_DOWN) {
            this.dispatchAction(action, event);
          }

          return true;
        } else {
          return false;
        }
    }
  }

  /**
   * Shows the intended state immediately, then schedules a re-read of the real state 2000 ms
   * later, replacing any earlier pending refresh.
   */
  private void onUpdatePlaybackStatusAfterUserAction() {
    this.updatePlaybackState(this.mIsPlaying);
    sHandler.removeMessages(MSG_UPDATE_PLAYBACK_STATE, this.mGlueWeakReference);
    Message msg = sHandler.obtainMessage(MSG_UPDATE_PLAYBACK_STATE, this.mGlueWeakReference);
    sHandler.sendMessageDelayed(msg, UPDATE_PLAYBACK_STATE_DELAY_MS);
  }

  /**
   * Returns true when the action type is recognised. For play/pause, a click (null event) or
   * PLAY_PAUSE toggles, while MEDIA_PLAY only plays and MEDIA_PAUSE only pauses; e.g. MEDIA_PLAY
   * while playing changes nothing but still reschedules the refresh. SkipNextAction triggers
   * goToLive and SkipPreviousAction triggers startOver.
   */
  private boolean dispatchAction(Action action, KeyEvent keyEvent) {
    boolean handled = false;

    if (action instanceof PlaybackControlsRow2.PlayPauseAction) {
      handled = true;
      boolean canPlay = keyEvent == null || keyEvent.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyEvent.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY;
      boolean canPause = keyEvent == null || keyEvent.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyEvent.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PAUSE;
      if (canPause && this.mIsPlaying) {
        this.mIsPlaying = false;
        this.pause();
      } else if (canPlay && !this.mIsPlaying) {
        this.mIsPlaying = true;
        this.play();
      }

      this.onUpdatePlaybackStatusAfterUserAction();
    }else if (action instanceof PlaybackControlsRow2.SkipPreviousAction) {
      handled = true;
      getPlayerAdapter().startOver();
    }else if (action instanceof PlaybackControlsRow2.StopAction) {
      handled = true;
      getPlayerAdapter().stopAndFinish();
    }else if (action instanceof PlaybackControlsRow.SkipNextAction) {
      handled = true;
      getPlayerAdapter().goToLive();
    } else if (action instanceof PlaybackControlsRow2.TvGuideAction) {
      handled = true;
      getPlayerAdapter().showTvGuide();
    } else if (action instanceof PlaybackControlsRow2.SubtitlesAction) {
      handled = true;
      getPlayerAdapter().showSubtitlesDialog();
    }
    return handled;
  }


  //render Ui
  private void onPlayStateChanged() {
    // A pending message means a user toggle happened recently: if the player still disagrees with
    // the optimistic state, the refresh is pushed back another 2000 ms, otherwise the real state
    // is rendered now. Without a pending message the state is rendered immediately.
    if (sHandler.hasMessages(MSG_UPDATE_PLAYBACK_STATE, this.mGlueWeakReference)) {
      sHandler.removeMessages(MSG_UPDATE_PLAYBACK_STATE, this.mGlueWeakReference);
      if (this.mPlayerAdapter.isPlaying() != this.mIsPlaying) {
        Message msg = sHandler.obtainMessage(MSG_UPDATE_PLAYBACK_STATE, this.mGlueWeakReference);
        sHandler.sendMessageDelayed(msg, UPDATE_PLAYBACK_STATE_DELAY_MS);
      } else {
        this.onUpdatePlaybackState();
      }
    } else {
      this.onUpdatePlaybackState();
    }
    List<PlayerCallback> callbacks = getPlayerCallbacks();
    if (callbacks != null) {
      int size = callbacks.size();

      for (int i = 0; i < size; i++) {
        ((PlayerCallback) callbacks.get(i)).onPlayStateChanged(this);
      }
    }
  }

  /**
   * Syncs mIsPlaying with the adapter; also the target of the delayed handler message.
   */
  void onUpdatePlaybackState() {
    this.mIsPlaying = this.mPlayerAdapter.isPlaying();
    this.updatePlaybackState(this.mIsPlaying);
  }

  /**
   * When paused, progress is drawn once and adapter progress updates stay on only during a seek;
   * when playing they stay on. Overlay auto-hide follows the play state only while fading is
   * enabled.
   */
  private void updatePlaybackState(boolean isPlaying) {
    if (this.mControlsRow != null) {
      if (!isPlaying) {
        this.onUpdateProgress();
        this.mPlayerAdapter.setProgressUpdatingEnabled(this.mPlaybackSeekUiClient.mIsSeek);
      } else {
        this.mPlayerAdapter.setProgressUpdatingEnabled(true);
      }

      if (this.mFadeWhenPlaying && this.getHost() != null) {
        this.getHost().setControlsOverlayAutoHideEnabled(isPlaying);
      }

      if (playPauseAction != null) {
        // Index 1 selects the second label, "pause", shown while playing. The same action object
        // is mutated, so the adapter needs an explicit change notification; when play/pause is not
        // in the list, as for type 1, notifyItemChanged does nothing.
        int index = isPlaying ? 1 : 0;
        if (playPauseAction.getIndex() != index) {
          playPauseAction.setIndex(index);
          notifyItemChanged((ArrayObjectAdapter) this.getControlsRow().getPrimaryActionsAdapter(), playPauseAction);
        }
      }
    }
  }

  @SuppressWarnings("WeakerAccess")
  public PlaybackTransportControlGlue2<T>.SeekUiClient getSeekUiClient() {
    return this.mPlaybackSeekUiClient;
  }

  public final void setSeekProvider(PlaybackSeekDataProvider seekProvider) {
    this.mSeekProvider = seekProvider;
  }

  public final PlaybackSeekDataProvider getSeekProvider() {
    return this.mSeekProvider;
  }

  /**
   * isSeekEnabled also returns true whenever a seek provider is set, regardless of this flag.
   */
  public final void setSeekEnabled(boolean seekEnabled) {
    this.mSeekEnabled = seekEnabled;
  }

  public final T getPlayerAdapter() {
    return this.mPlayerAdapter;
  }


  /**
   * Size is replayed only when known, the error only if one occurred since the last detach, and
   * buffering state every time.
   */
  private void onAttachHostCallback() {
    if (this.mPlayerCallback != null) {
      if (this.mVideoWidth != 0 && this.mVideoHeight != 0) {
        this.mPlayerCallback.onVideoSizeChanged(this.mVideoWidth, this.mVideoHeight);
      }

      if (this.mErrorSet) {
        this.mPlayerCallback.onError(this.mErrorCode, this.mErrorMessage);
      }

      this.mPlayerCallback.onBufferingStateChanged(this.mBuffering);
    }
  }

  /**
   * Clears the error so it is not replayed to the next host.
   */
  private void onDetachHostCallback() {
    this.mErrorSet = false;
    this.mErrorCode = 0;
    this.mErrorMessage = null;
    if (this.mPlayerCallback != null) {
      this.mPlayerCallback.onBufferingStateChanged(false);
    }
  }

  /**
   * Progress updates follow the host's start and stop.
   */
  protected void onHostStart() {
    this.mPlayerAdapter.setProgressUpdatingEnabled(true);
  }

  protected void onHostStop() {
    this.mPlayerAdapter.setProgressUpdatingEnabled(false);
  }

  /**
   * The row is created once and kept across reattach, so its primary actions are not rebuilt then;
   * call updatePrimaryActions after changing playback type or content.
   */
  private void onCreateDefaultControlsRow() {
    if (this.mControlsRow == null) {
      this.setControlsRow(new PlaybackControlsRow2(this));
    }
  }

  private void onCreateDefaultRowPresenter() {
    if (this.mControlsRowPresenter == null) {
      this.setPlaybackRowPresenter(this.onCreateRowPresenter());
    }
  }

  /**
   * Disabling forces auto-hide off at once; enabling takes effect at the next updatePlaybackState,
   * where it follows the play state.
   */
  public void setControlsOverlayAutoHideEnabled(boolean enabled) {
    this.mFadeWhenPlaying = enabled;
    if (!this.mFadeWhenPlaying && this.getHost() != null) {
      this.getHost().setControlsOverlayAutoHideEnabled(false);
    }

  }

  public boolean isControlsOverlayAutoHideEnabled() {
    return this.mFadeWhenPlaying;
  }

  private void setPlaybackRowPresenter(PlaybackRowPresenter presenter) {
    this.mControlsRowPresenter = presenter;
  }

  private PlaybackControlsRow2 getControlsRow() {
    return this.mControlsRow;
  }

  private PlaybackRowPresenter getPlaybackRowPresenter() {
    return this.mControlsRowPresenter;
  }

  private void updateControlsRow() {
    this.onMetadataChanged();
  }

  public final boolean isPlaying() {
    return this.mPlayerAdapter.isPlaying();
  }

  public void play() {
    this.mPlayerAdapter.play();
  }

  public void pause() {
    this.mPlayerAdapter.pause();
  }

  static class UpdatePlaybackStateHandler extends Handler {
    public void handleMessage(Message msg) {
      if (msg.what == MSG_UPDATE_PLAYBACK_STATE) {
        // A collected glue makes get() return null and the message is dropped.
        PlaybackTransportControlGlue2 glue = (PlaybackTransportControlGlue2) ((WeakReference) msg.obj).get();
        if (glue != null) {
          glue.onUpdatePlaybackState();
        }
      }
    }
  }

  /**
   * Objects not in the adapter (index -1) are ignored.
   */
  private static void notifyItemChanged(ArrayObjectAdapter adapter, Object object) {
    int index = adapter.indexOf(object);
    if (index >= 0) {
      adapter.notifyArrayItemRangeChanged(index, 1);
    }
  }


  /**
   * Type 2 shows go-to-live and play/pause; type 1 shows start-over only when the current program
   * allows it, then stop and a TV guide action built anew on each call; any other type shows
   * start-over, play/pause and subtitles when supported. Types 1 and 2 read content here, so it
   * must be set first.
   */
  private void onCreatePrimaryActions(ArrayObjectAdapter primaryActionsAdapter) {

    List<Action> actions = new ArrayList();

    PlaybackControlsRow2.TvGuideAction epgAction = new PlaybackControlsRow2.TvGuideAction(getContext());

    switch (getPlaybackType()) {
      case 2:
        actions.add(goToLiveAction);
        actions.add(playPauseAction);
        break;

      case 1:

        boolean canStartOver = false;

        if (content.isChannelPackage()) {
          canStartOver = content.getChannelPackage().getNow() != null && content.getChannelPackage().getNow().getCanStartOver();
        } else if (content.isProgram()) {
          canStartOver = content.getProgram() != null && content.getProgram().getCanStartOver();
        }


        if (canStartOver) {
          actions.add(startOverAction); // For Start Over
        }

        actions.add(stopAction);
        actions.add(epgAction);
        break;

      default:
        actions.add(this.startOverAction);
        actions.add(this.playPauseAction);

        if (this.getPlayerAdapter().supportsSubtitles()) {
          actions.add(this.subtitlesAction);
        }
        break;
    }

    primaryActionsAdapter.setItems(actions, this.actionDiffCallback);
  }

  private PlaybackControlsRow2.PlayPauseAction createPlayPauseAction() {
    PlaybackControlsRow2.PlayPauseAction action = new PlaybackControlsRow2.PlayPauseAction(this.getContext());
    // Label order matches the index set in updatePlaybackState: 0 is play, 1 is pause.
    action.setLabels(new String[]{this.getContext().getString(R.string.play) , this.getContext().getString(R.string.pause)});
    return action;
  }

  private  PlaybackControlsRow2.StopAction createStopAction() {
    return new  PlaybackControlsRow2.StopAction(this.getContext());
  }

  private  PlaybackControlsRow2.SubtitlesAction createSubtitlesAction() {
    return new  PlaybackControlsRow2.SubtitlesAction(this.getContext());
  }

  private  PlaybackControlsRow2.SkipPreviousAction createStartOverAction() {
    PlaybackControlsRow2.SkipPreviousAction action = new  PlaybackControlsRow2.SkipPreviousAction(this.getContext());
    action.setIcon(ContextCompat.getDrawable(getContext(), R.drawable.cc_expanded_controls_startover_toast));
    action.setLabel1(this.getContext().getString(R.string.start_over));
    return action;
  }


  private PlaybackControlsRow.SkipNextAction createGoToLiveAction() {
    PlaybackControlsRow.SkipNextAction action = new  PlaybackControlsRow.SkipNextAction(this.getContext());
    action.setIcon(ContextCompat.getDrawable(getContext(), R.drawable.go_to_live_tv));
    action.setLabel1(this.getContext().getString(R.string.go_to_live_tv));
    return action;
  }


  private void onUpdateDuration() {
    if (this.mControlsRow != null) {
      // -1 is sent while the adapter is not prepared.
      this.mControlsRow.setDuration(this.mPlayerAdapter.isPrepared() ? this.mPlayerAdapter.getDuration() : -1L);
    }

  }

  public final long getDuration() {
    return this.mPlayerAdapter.getDuration();
  }

  public long getCurrentPosition() {
    return this.mPlayerAdapter.getCurrentPosition();
  }

  public final boolean isPrepared() {
    return this.mPlayerAdapter.isPrepared();
  }

  @CallSuper
  private void onPreparedStateChanged() {
    this.onUpdateDuration();
    List<PlayerCallback> callbacks = this.getPlayerCallbacks();
    if (callbacks != null) {
      int size = callbacks.size();

      for (int i = 0; i < size; i++) {
        ((PlayerCallback) callbacks.get(i)).onPreparedStateChanged(this);
      }
    }

  }

  /**
   * Selects among the branches for 1, 2 and any other value in action building, progress display
   * and seeking.
   */
  private int playbackType;
  private Content content;


  public void setPlaybackType(int playbackType) {
    this.playbackType = playbackType;
  }

  private int getPlaybackType() {
    return playbackType;
  }

  public void setContent(Content content) {
    this.content = content;
  }

  public Content getContent() {
    return content;
  }

  /**
   * primaryActionsAdapter is set only when attach created the adapter, so this must be called
   * after attach.
   */
  public void updatePrimaryActions() {
    this.onCreatePrimaryActions(primaryActionsAdapter);
  }


  // Updates duration and position of the controls row
  private void onMetadataChanged() {

    if (this.mControlsRow == null) {
      return;
    }

    this.mControlsRow.setDuration(this.mPlayerAdapter.getDuration());
    this.mControlsRow.setCurrentPosition(getCurrentPosition());

    if (getHost() != null) {
      this.getHost().notifyPlaybackRowChanged();
    }
  }


  @CallSuper
  private void onPlayCompleted() {
    List<PlayerCallback> callbacks = this.getPlayerCallbacks();
    if (callbacks != null) {
      int size = callbacks.size();

      for (int i = 0; i < size; i++) {
        ((PlayerCallback) callbacks.get(i)).onPlayCompleted(this);
      }
    }

  }

  private void seekTo(long positionInMs) {
    mPlayerAdapter.seekTo(positionInMs);
  }

  /**
   * The seek UI calls onSeekStarted, then onSeekPositionChanged repeatedly, then onSeekFinished.
   * Positions are in milliseconds except mMaxSeekPosition, which is in seconds with -1 meaning
   * unlimited.
   */
  public class SeekUiClient extends PlaybackSeekUi.Client {
    boolean mIsSeek;
    boolean mPausedBeforeSeek;
    long mPositionBeforeSeek;
    long mLastUserPosition;
    long mMaxSeekPosition;
    long mMaxAllowedSeekPosition;

    Toast mToast;

    /**
     * Applies until setScrubbingRights replaces it; AFTER_600 may also switch it to FULL during a
     * seek.
     */
    ScrubbingRule mScrubbingRule = ScrubbingRule.HIGHESTBOOKMARK;


    public PlaybackSeekDataProvider getPlaybackSeekDataProvider() {
      return PlaybackTransportControlGlue2.this.mSeekProvider;
    }

    public boolean isSeekEnabled() {
      return PlaybackTransportControlGlue2.this.mSeekProvider != null || PlaybackTransportControlGlue2.this.mSeekEnabled;
    }

    /**
     * Scrubbing is disabled for a running program that is not started over, or when the rule is
     * NONE. Full rights force -1 and the FULL rule; otherwise the cap becomes milliseconds, e.g.
     * 300 s gives 300000. Needs non-null content and an attached glue, since setSeekFocusable uses
     * the controls row.
     */
    public void setScrubbingRights(Content content, long maxSeekPositionInSeconds) {
      boolean livePlayback = false;
      Program program = content.getProgramOrChannelPackageProgram();
      if (program != null) {
        livePlayback = !program.isRunning() ? false : !program.isStartOver();
        if (program.getChannelInfo() != null) {
          mScrubbingRule = program.getChannelInfo().getScrubbingRule();
        }
      }
      mMaxSeekPosition = maxSeekPositionInSeconds;

      // If the user have rights for full scrubbing the maxSeekPosition will be set to -1
      if (LoginManager.hasFullScrubbingRights(getContext())) {
        mMaxSeekPosition = -1;
      }

      if (mMaxSeekPosition == -1) {
        mScrubbingRule = ScrubbingRule.FULL;
      }

      mMaxAllowedSeekPosition = mMaxSeekPosition * 1000;

      boolean allowScrubbing = mScrubbingRule != ScrubbingRule.NONE && !livePlayback;

      PlaybackTransportControlGlue2.this.setSeekEnabled(allowScrubbing);
      PlaybackTransportControlGlue2.this.setSeekFocusable(allowScrubbing);
    }

    /**
     * Records whether playback was paused so onSeekFinished can restore it. The pre-seek position
     * is kept only without a provider; -1 stops a cancel from seeking back. E.g. cap 300000 and
     * position 450000 raise the cap to 450000.
     */
    public void onSeekStarted() {
      mIsSeek = true;
      mPausedBeforeSeek = !PlaybackTransportControlGlue2.this.isPlaying();
      PlaybackTransportControlGlue2.this.mPlayerAdapter.setProgressUpdatingEnabled(true);
      mPositionBeforeSeek = mSeekProvider == null ? PlaybackTransportControlGlue2.this.mPlayerAdapter.getCurrentPosition() : -1;
      mLastUserPosition = -1;

      // The allowed seek position is never lower than the position the seek started from
      mMaxAllowedSeekPosition = Math.max(mMaxAllowedSeekPosition, mPositionBeforeSeek);

      PlaybackTransportControlGlue2.this.pause();
      ConvivaSessionManager.setPlayerSeekStart(PlaybackTransportControlGlue2.this.mPlayerAdapter.getCurrentPosition());
    }

    /**
     * Cancels the previous toast so repeated scrub steps do not queue messages.
     */
    private void showToast(@StringRes int messageId) {
      if (mToast != null) {
        mToast.cancel();
      }
      mToast = Toast.makeText(getContext(), messageId, Toast.LENGTH_SHORT);
      mToast.show();
    }

    /**
     * NONE shows a toast and does not seek. AFTER_600 clamps to the cap with a toast while the cap
     * is under 10 minutes (600000 ms); otherwise it switches to FULL until setScrubbingRights runs
     * again, e.g. cap 720000 and pos 800000 seek to 800000. HIGHESTBOOKMARK clamps, e.g. cap
     * 300000 and pos 420000 seek to 300000. Other rules always seek; type 2 also shows a toast at
     * or after the duration.
     */
    public void onSeekPositionChanged(long pos) {
      switch (mScrubbingRule) {
        case NONE:
          showToast(R.string.no_progress_does_not_allow_seeking);
          break;
        case AFTER_600:
          if (pos > mMaxAllowedSeekPosition) {
            // If user has passed max seek limit, and buffer has not exceeded 10 minutes, do not allow seeking and show toast.
            if (mMaxAllowedSeekPosition < TimeUnit.MINUTES.toMillis(10L)) {
              showToast(R.string.no_progress_change_600);
              seekToPosition(mMaxAllowedSeekPosition);
            } else {
              mScrubbingRule = ScrubbingRule.FULL;
              seekToPosition(pos);
            }
          } else {
            seekToPosition(pos);
          }
          break;
        case HIGHESTBOOKMARK:
          if (pos > mMaxAllowedSeekPosition) {
            showToast(R.string.no_progress_change_greater_than_max_scrub);
            seekToPosition(mMaxAllowedSeekPosition);
          } else {
            seekToPosition(pos);
          }
          break;
        default:
          if (getPlaybackType() == 2 && pos >= mPlayerAdapter.getDuration()) {
            showToast(R.string.no_progress_change_greater_than_live_tv);
          }
          seekToPosition(pos);
          break;
      }
    }

    /**
     * Without a provider the player seeks at once; with one, the position is only recorded for
     * onSeekFinished. The detailed row update uses the player's current position rather than the
     * requested one and needs non-null content.
     */
    private void seekToPosition(long position) {
      if (mSeekProvider == null) {
        // when no SeekDataProvider, directly seek to position.
        PlaybackTransportControlGlue2.this.mPlayerAdapter.seekTo(position);
      } else {
        mLastUserPosition = position;
      }
      if (PlaybackTransportControlGlue2.this.mControlsRow != null) {
        PlaybackTransportControlGlue2.this.mControlsRow.setCurrentPosition(position);

        Program program = null;
        if (content.isChannelPackage()) {
          program = content.getChannelPackage().getNow();
        } else if (content.isProgram()) {
          program = content.getProgram();
        }

        if (program != null && (!program.isArchive() || program.isStartOver())) {
          long durationMs = program.getEnd() - program.getBegin(); // Duration of the program in seconds

          int progress = (int) (100.0 / durationMs * (double) getPlayerAdapter().getCurrentPosition() / 1000.0 *
              10.0); // Int value of the progress

          mControlsRow.setCurrentPosition(getPlayerAdapter().getCurrentPosition(), // Current player position in milliseconds
              durationMs * 1000, // Duration of the program in milliseconds
              DateUtils.formatDateTime(getContext(), program.getBegin() * 1000,
                  DateUtils.FORMAT_SHOW_TIME), // Start time of the program
              DateUtils.formatDateTime(getContext(), program.getEnd() * 1000,
                  DateUtils.FORMAT_SHOW_TIME), // End time of the program
              progress);
        }
      }

    }

    public void onSeekFinished(boolean cancelled) {
      // Reports the seek end before any final seek is applied.
      ConvivaSessionManager.setPlayerSeekEnd();

      if (!cancelled) {
        // The recorded position stays -1 without a provider, because those seeks were already
        // applied while scrubbing. A recorded 0 is applied as well.
        if (mLastUserPosition >= 0) {
          seekTo(mLastUserPosition);
        }
      } else if (mPositionBeforeSeek >= 0) {
        seekTo(mPositionBeforeSeek);
      }

      // mIsSeek is cleared first so the onUpdateProgress call below is not skipped; playback
      // resumes only if it was playing when the seek began.
      this.mIsSeek = false;
      if (!this.mPausedBeforeSeek) {
        PlaybackTransportControlGlue2.this.play();
      } else {
        PlaybackTransportControlGlue2.this.mPlayerAdapter.setProgressUpdatingEnabled(false);
        PlaybackTransportControlGlue2.this.onUpdateProgress();
      }

    }
  }
}
