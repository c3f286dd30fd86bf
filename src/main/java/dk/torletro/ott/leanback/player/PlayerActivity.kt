/*
 * Hosts playback for the player screen: each incoming intent, or a cast sender's load request,
 * becomes a PlaybackRequest, which is rebuilt into an intent holding PlayerScreenArgs and handed
 * to PlayerViewModel. handleNewIntent first lets the cast receiver claim the intent and otherwise
 * maps it, then startPlayback rewrites the activity's intent and initializes the view model. The
 * companion's currentInstance is shared across instances, so a newer player can close an older one
 * and decide which instance clears the cast load callback in onDestroy. Launcher builds the
 * intents that startPlayback later reads back.
 */
package dk.torletro.ott.leanback.player

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.ActivityOptionsCompat
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.tv.CastReceiverContext
import dk.torletro.mediaplayer.playerinfo.chromecast.ChromecastData
import dk.soltanex.asset.model.data.AssetType
import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.core.app.BaseActivity
import dk.torletro.ott.leanback.events.TrackingEventsObserver
import dk.torletro.ott.leanback.globalsearch.GlobalSearchIntentExtraData
import dk.torletro.ott.leanback.util.HomescreenIntentExtraData
import java.lang.ref.WeakReference
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AssetChecks
import unnamed.CastLoadCommandCallback
import unnamed.InputListener
import unnamed.IntentMapper
import unnamed.Logger
import unnamed.ReceiverStatusListener
import unnamed.SidebarTypeState

class PlayerActivity : BaseActivity(R.layout.activity_player) {

  companion object {

    /**
     * Weak reference to the most recently started [PlayerActivity].
     */
    @JvmField
    var currentInstance: WeakReference<PlayerActivity>? = null
  }

  private val viewModel: PlayerViewModel by viewModel()
  private val deviceInfo: SidebarTypeState by inject()
  private val playerCallback = InputListener(this)
  private var connectionListener: ReceiverStatusListener? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The Google Analytics screen view and heartbeat of the player (a heartbeat class).
    lifecycle.addObserver(TrackingEventsObserver(javaClass))
    // When this check passes, the activity finishes before any fragment, cast listener or load
    // callback is set up, so onDestroy then has nothing to unregister.
    if (deviceInfo.isActive()) {
      finish()
      return
    }

    supportFragmentManager.beginTransaction()
      .replace(
        R.id.layout_frame_player,
        PlayerFragment().apply {
          callback = playerCallback
        },
      )
      .commit()

    val receiverContext = CastReceiverContext.getInstance()
    // Kept in a field so onDestroy can unregister this same listener.
    val listener = ReceiverStatusListener(::onReceiverSessionAvailable, receiverContext)
    connectionListener = listener
    receiverContext.registerEventCallback(listener)
    // A sender's load request reaches onCCLoadEvent through the receiver's media manager.
    receiverContext.mediaManager.setMediaLoadCommandCallback(
      CastLoadCommandCallback(::onCCLoadEvent, receiverContext.mediaManager),
    )
    handleNewIntent(intent)
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    setIntent(intent)
    handleNewIntent(intent)
  }

  /**
   * Lets the cast receiver consume the intent first; otherwise maps the intent to a playback request.
   */
  private fun handleNewIntent(intent: Intent?) {
    val previousInstance = currentInstance?.get()
    // Set before the cast check, so whichever path follows, this activity counts as current for
    // onDestroy's comparison.
    currentInstance = WeakReference(this)
    val processed = CastReceiverContext.getInstance().mediaManager.onNewIntent(intent)
    // the cast receiver consumed the intent, so the previous player instance is closed
    if (processed) {
      previousInstance?.finish()
      return
    }

    val model = viewModel
    // The cast receiver gets the intent even when it is null; only after it declines does a null
    // intent throw IllegalArgumentException.
    val newIntent = requireNotNull(intent)
    val intentMapper = model.intentMapper
    val action = newIntent.action
    val pathSegments = newIntent.data?.pathSegments ?: emptyList()
    val extras = newIntent.extras
    var request: IntentMapper.PlaybackRequest? = null
    if (action == Intent.ACTION_VIEW) {
      try {
        val segments = pathSegments.filterNotNull()
        // An empty path makes first() throw NoSuchElementException, caught below, and request
        // stays null.
        val assetType = when (segments.first()) {
          "film" -> AssetType.SUBSCRIPTION_MOVIE_ASSET
          "serie" -> if (segments.size == 2) AssetType.SERIES_ASSET else AssetType.EPISODE_ASSET
          else -> throw Exception("ACTION_VIEW: Unable to map " + segments.first())
        }
        // Example: path /serie/xyz gives SERIES_ASSET with id "xyz"; /serie/xyz/e1 gives
        // EPISODE_ASSET with id "e1", since the id is always the last segment.
        request = IntentMapper.PlaybackRequest(
          segments.last(),
          assetType,
          true,
          action,
          clearBackground = true,
        )
      } catch (e: Exception) {
        Logger.instance.tag("PlayerViewModel")
        Logger.instance.log("ACTION_VIEW intent " + e.message)
      }
    } else if (action != null && action.startsWith("home_screen_app_channel") && extras != null &&
      extras.containsKey("home_screen_app_channel_extra")
    ) {
      try {
        val data = intentMapper.gson.fromJson(
          extras.getString("home_screen_app_channel_extra"),
          HomescreenIntentExtraData::class.java,
        )
        // Any action with this prefix is stored under the bare prefix; a missing last position
        // becomes -1.
        request = IntentMapper.PlaybackRequest(
          data.id,
          AssetChecks.toAssetType(data.outputType),
          data.showSynopsis,
          "home_screen_app_channel",
          playPositionMillis = data.lastPlaybackPosition ?: -1L,
        )
      } catch (e: NullPointerException) {
        Logger.instance.error(
          e,
          "HomescreenIntentExtraData has been wrongly serialized, json: " +
            extras.getString("home_screen_app_channel_extra"),
        )
      }
    } else if (action == Intent.ACTION_SEARCH && extras != null && extras.containsKey("intent_extra_data_key")) {
      try {
        val data = intentMapper.gson.fromJson(
          extras.getString("intent_extra_data_key"),
          GlobalSearchIntentExtraData::class.java,
        )
        request = IntentMapper.PlaybackRequest(
          data.id,
          AssetChecks.toAssetType(data.outputType),
          true,
          Intent.ACTION_SEARCH,
        )
      } catch (e: NullPointerException) {
        Logger.instance.error(
          e,
          "GlobalSearchIntentExtraData has been wrong serialized, json: " +
            extras.getString("intent_extra_data_key"),
        )
      }
    }
    // A null request still starts playback, from whatever PlayerScreenArgs the current intent
    // already holds.
    startPlayback(request)
  }

  private fun startPlayback(request: IntentMapper.PlaybackRequest?) {
    if (request != null) {
      val newIntent = Launcher.createIntent(
        this,
        request.contentId,
        request.assetType,
        request.showSynopsis,
        clearBackground = request.clearBackground,
        isStartOver = request.isStartOver,
        playPositionMillis = request.playPositionMillis,
        intentOrigin = request.intentOrigin,
      )
      newIntent.action = request.action
      // The activity intent is replaced, so a later handleNewIntent(intent) sees only
      // PlayerScreenArgs: its search and home-channel extras are gone, and a view intent has no
      // path, so each maps to null and replays from these args.
      setIntent(newIntent)
    }
    // Throws IllegalStateException when neither a request nor the original intent supplies the
    // args.
    val args: PlayerScreenArgs = intent.getParcelableExtra(PlayerScreenArgs::class.java.name)
      ?: error("Missing expected screen arguments, key: " + PlayerScreenArgs::class.java.name)
    if (args.clearBackground || args.relatedContent) {
      setBackgroundVisible(false)
      clearBackground()
    }
    viewModel.initialize(args)
  }

  override fun onStart() {
    super.onStart()
    // This runs on every start, including a return from the background.
    viewModel.onVideoMaxTimeReached()
  }

  override fun onDestroy() {
    val receiverContext = CastReceiverContext.getInstance()
    // Unregistering the stored listener and nulling it keeps a repeated onDestroy from
    // unregistering twice.
    connectionListener?.let { receiverContext.unregisterEventCallback(it) }
    connectionListener = null
    // A newer player may already own the load callback; only the current one clears it.
    if (currentInstance?.get() === this) {
      receiverContext.mediaManager.setMediaLoadCommandCallback(null)
    }
    super.onDestroy()
  }

  object Launcher {
    @JvmStatic
    @JvmOverloads
    fun start(
      activity: Activity,
      contentId: String,
      assetType: AssetType,
      showSynopsis: Boolean,
      relatedContent: Boolean = false,
      commaSeparatedChannelIds: String = "",
      showSynopsisAfterEndedPlayback: Boolean = false,
      isStartOver: Boolean = false,
    ) {
      // Gives no clearBackground, start position or origin, so createIntent's defaults apply to
      // those fields.
      activity.startActivity(
        createIntent(
          activity,
          contentId,
          assetType,
          showSynopsis,
          relatedContent = relatedContent,
          commaSeparatedChannelIds = commaSeparatedChannelIds,
          showSynopsisAfterEndedPlayback = showSynopsisAfterEndedPlayback,
          isStartOver = isStartOver,
        ),
        ActivityOptionsCompat.makeSceneTransitionAnimation(activity).toBundle(),
      )
    }

    @JvmStatic
    @JvmOverloads
    fun createIntent(
      context: Context,
      contentId: String,
      assetType: AssetType,
      showSynopsis: Boolean = true,
      relatedContent: Boolean = false,
      commaSeparatedChannelIds: String = "",
      showSynopsisAfterEndedPlayback: Boolean = false,
      clearBackground: Boolean = false,
      isStartOver: Boolean = false,
      playPositionMillis: Long = -1L,
      intentOrigin: String = "",
    ): Intent {
      // Every field goes into one Parcelable under the class name, the same key startPlayback
      // reads. The constructor arguments are positional, so their order must match
      // PlayerScreenArgs, and it differs from this method's parameter order.
      return Intent(context, PlayerActivity::class.java).apply {
        putExtra(
          PlayerScreenArgs::class.java.name,
          PlayerScreenArgs(
            contentId,
            assetType,
            commaSeparatedChannelIds,
            relatedContent,
            showSynopsis,
            showSynopsisAfterEndedPlayback,
            clearBackground,
            isStartOver,
            playPositionMillis,
            intentOrigin,
          ),
        )
      }
    }
  }

  /**
   * A sender's load request (as SwitchLambda case 7 does): the ChromecastData in the media's custom
   * data names the content and how it plays.
   */
  private fun onCCLoadEvent(loadRequestData: MediaLoadRequestData) {
    // When MediaInfo or its custom data is null, the text "null" is parsed, which Gson turns into
    // null. In that case no playback starts, but content is still fetched below.
    val chromecastData = viewModel.intentMapper.gson.fromJson(
      loadRequestData.mediaInfo?.customData.toString(),
      ChromecastData::class.java,
    )
    if (chromecastData != null) {
      // Example: playType "LIVE_STARTED_OVER" gives LIVE_PROGRAM_ASSET with isStartOver true; any
      // playType not listed, null included, falls to SUBSCRIPTION_MOVIE_ASSET.
      val assetType = when (chromecastData.playType) {
        "LIVE_STARTED_OVER", "LIVE" -> AssetType.LIVE_PROGRAM_ASSET
        "TV_SHOW" -> AssetType.EPISODE_ASSET
        "ARCHIVE" -> AssetType.PROGRAM_ASSET
        "RECORDED" -> AssetType.RECORDING_PROGRAM_ASSET
        else -> AssetType.SUBSCRIPTION_MOVIE_ASSET
      }
      // A cast start never shows the synopsis; it resumes at the sender's currentTime, and the
      // sender's deviceOS is kept as the origin.
      startPlayback(
        IntentMapper.PlaybackRequest(
          chromecastData.assetId,
          assetType,
          false,
          isStartOver = chromecastData.playType == "LIVE_STARTED_OVER",
          playPositionMillis = loadRequestData.currentTime,
          intentOrigin = chromecastData.deviceOS,
        ),
      )
    }
    // Runs whether or not a request was built.
    viewModel.fetchContent()
  }

  /**
   * Callback for the cast receiver status listener.
   */
  private fun onReceiverSessionAvailable(press: Boolean) {
    // A false value is ignored; true re-runs the mapping on the current, possibly already
    // rewritten, intent.
    if (press) handleNewIntent(intent)
  }
}
