/*
 * Acts as one function object that stands in for many different callbacks: `kind` picks the
 * branch, `target` is the object the callback works on, and `arg` is the single value passed at
 * call time. Each branch casts `target` and `arg` to the types it expects, so pairing a kind with
 * the wrong objects fails with a ClassCastException when the callback runs. Some branches return
 * Unit for pure side effects, some return a Boolean and act as predicates, and others pass on the
 * result of the call they delegate to. Kinds above 13 fall through to the last branch.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.media3.common.C
import dk.soltanex.epg.api.torletro.R
import dk.soltanex.player.tracks.data.PlayerTrackItem
import dk.torletro.androidtv.main.MainScreenController
import dk.torletro.androidtv.sidebar.SidebarAction
import dk.torletro.content.models.content.ContentRestApiClient
import dk.torletro.content.models.pagelinkold.network.PageLinkOldSectionDataApiClient
import dk.torletro.mediaplayer.exoplayer.PlayerEvent
import dk.torletro.ott.leanback.main.MainActivity
import dk.torletro.ott.leanback.player.OverlayState
import dk.torletro.ott.leanback.player.PlaybackFragment
import dk.torletro.ott.leanback.player.PlayerActivity
import dk.torletro.ott.leanback.player.PlayerFragment
import dk.torletro.ott.leanback.player.PlayerViewModel
import dk.torletro.ott.leanback.player.StreamCommand
import dk.torletro.ott.leanback.recording.RecordingManagementDialogFragment
import dk.torletro.ott.leanback.search.SearchFragment
import dk.torletro.ott.leanback.tvguide.ProgramGuideActivity
import dk.torletro.ott.leanback.ui.remotecontrolinfo.RemoteControlInfoDialogScreenArgs
import dk.torletro.subscriptions.SubscriptionUiInteractor
import dk.torletro.synopsis.ui.rows.season.selector.SmartTvSeasonSelectorView
import java.lang.reflect.Constructor
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.Locale
import kotlin.jvm.internal.Ref
import retrofit2.Response

/**
 * `kind` is fixed at construction, so one instance always runs the same branch. `target` is held
 * for the life of the instance.
 */
class CallbackDispatcher(val kind: Int, val target: Any) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                val repository = target as RecordingRepository3
                // The same id is used for both deletes, so the recording is removed through the
                // service and through the remote source.
                val id = (arg as RecordingInfo).id
                // `andThen` chains the remote delete after the service delete, and the chained
                // value is returned to the caller. This branch does not run or observe it.
                repository.recordingService.deleteRecording(id)
                    .andThen(repository.recordingRemoteSource.deleteRecording(id))
            }
            1 -> (target as MainScreenController).handleSidebarAction(arg as SidebarAction)
            // Acts as a predicate that is true when the passed view equals the captured view.
            2 -> (arg as View) == (target as View)
            3 -> ContentRestApiClient.handleResponse(target as ContentRestApiClient, arg as Response<*>)
            4 -> PageLinkOldSectionDataApiClient.handleResponse(target as PageLinkOldSectionDataApiClient, arg as Response<*>)
            5 -> {
                (target as MutableValue<Boolean>).value = (arg as FocusState).isFocused
                Unit
            }
            6 -> {
                val fragment = target as PlaybackFragment
                val isVisible = (arg as ControlsVisibility).isVisible
                // This flag is set on every visibility change, shown or hidden, before any other
                // check.
                fragment.playbackViewModel.playbackState.controlsToggled = true
                // When playback has ended, the fragment is marked inactive and its progress bar is
                // hidden, whatever the new visibility is.
                if (fragment.playbackViewModel.playbackState.isPlaybackEnded()) {
                    fragment.isActive = false
                    fragment.showProgressBar(false)
                }
                if (isVisible) {
                    val recordingDialog = fragment.parentFragmentManager.findFragmentById(2131427968)
                    // The type check makes sure that only a recording management dialog is
                    // removed, even if another fragment holds that container id.
                    if (recordingDialog != null && recordingDialog is RecordingManagementDialogFragment) {
                        fragment.parentFragmentManager.beginTransaction()
                            .remove(recordingDialog)
                            .commit()
                    }
                    val bingeDelegate = fragment.bingeDelegate
                    // Binge content is disabled and hidden while the controls are visible.
                    bingeDelegate.isEnabled = false
                    bingeDelegate.setVisible(false)
                    val exoPlayer = fragment.subtitleDelegate.exoPlayer
                    // Rebuilds the subtitle list from the player's current text track groups. Each
                    // group's id is its position among the text groups.
                    val subtitles: List<PlayerTrackItem> = exoPlayer.core.player.currentTracks.groups
                        .filter { it.type == C.TRACK_TYPE_TEXT }
                        .mapIndexed { index, group ->
                            // The track id carries language codes and flags separated by "_"
                            val trackId = group.mediaTrackGroup.getFormat(0).id ?: ""
                            var label = ""
                            // Each "_" separated part adds a space and its mapped name. For
                            // example, "dan_5" becomes " Dansk" and then " Dansk (Høreh…)", which
                            // is trimmed to "Dansk (Høreh…)". An unknown part adds only blanks.
                            for (part in trackId.lowercase(Locale.ROOT).split("_")) {
                                label = label + " " + when (part) {
                                    "2" -> "(Fremmedsprog)"
                                    "3" -> "(Fuldtekstet)"
                                    "5" -> "(H\u00f8reh\u00e6mmede)"
                                    "ces" -> "\u010ce\u0161tina"
                                    "chi" -> "\u4e2d\u6587"
                                    "cmn" -> "\u666e\u901a\u8bdd"
                                    "cze" -> "\u010ce\u0161tina"
                                    "dan" -> "Dansk"
                                    "deu" -> "Deutsch"
                                    "dut" -> "Nederlands"
                                    "eng" -> "English"
                                    "fas" -> "\u0641\u0627\u0631\u0633\u06cc"
                                    "fin" -> "Suomi"
                                    "fra" -> "Fran\u00e7ais"
                                    "fre" -> "Fran\u00e7ais"
                                    "ger" -> "Deutsch"
                                    "hun" -> "Magyar"
                                    "ice" -> "\u00cdslenska"
                                    "isl" -> "\u00cdslenska"
                                    "ita" -> "Italiano"
                                    "jpn" -> "\u65e5\u672c\u8a9e"
                                    "kor" -> "\ud55c\uad6d\uc5b4"
                                    "nan" -> "\u95fd\u5357\u8bed"
                                    "nno" -> "Norsk - nynorsk"
                                    "nob" -> "Norsk - bokm\u00e5l"
                                    "nor" -> "Norsk"
                                    "per" -> "\u0641\u0627\u0631\u0633\u06cc"
                                    "pol" -> "Polski"
                                    "por" -> "Portugu\u00eas"
                                    "ron" -> "Rom\u00e2n\u0103"
                                    "rum" -> "Rom\u00e2n\u0103"
                                    "rus" -> "\u0420\u0443\u0441\u0441\u043a\u0438\u0439"
                                    "slv" -> "Sloven\u0161\u010dina"
                                    "spa" -> "Espa\u00f1ol"
                                    "srp" -> "\u0421\u0440\u043f\u0441\u043a\u0438"
                                    "swe" -> "Svensk"
                                    "tur" -> "T\u00fcrk\u00e7e"
                                    "ukr" -> "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430"
                                    "vue" -> "\u7cb5\u8a9e"
                                    "zho" -> "\u4e2d\u6587"
                                    else -> " "
                                }
                            }
                            var trackName = label.trim()
                            // When no part is known, the raw id is URL-decoded and used as the
                            // name. For example, "my%20subs" becomes "my subs", and an empty id
                            // stays empty.
                            if (trackName.isEmpty()) {
                                trackName = URLDecoder.decode(trackId, StandardCharsets.UTF_8.toString())
                            }
                            PlayerTrackItem(
                                id = index,
                                name = trackName,
                                language = group.mediaTrackGroup.getFormat(0).language ?: "",
                                selected = group.isSelected,
                                type = group.type
                            )
                        }
                    val playerTracksComponent = fragment.subtitleDelegate.playerTracksComponent
                    val subtitlePreference = playerTracksComponent.source.activeSubtitles
                    // Keeps the tracks whose name matches any preferred subtitle language, then
                    // picks the one whose first matching preference comes earliest. With
                    // preferences [eng, dan], "Dansk" ranks 1 and "English" ranks 0, so English
                    // wins. On a tie the earlier track wins.
                    val selectedSubtitle = subtitles.filter { subtitlePreference.any { language -> StringUtils.matchesName(language, it.name) } }
                        .minByOrNull { subtitlePreference.indexOfFirst { language -> StringUtils.matchesName(language, it.name) } }
                    // When nothing matches, no text track is selected on the player.
                    selectedSubtitle?.let { exoPlayer.selectTextTrack(TrackUtils.toTrackModel(it)) }
                    // The selected flag is set by name equality, so every track that shares the
                    // chosen name is marked selected. When there is no match, every track is
                    // marked unselected.
                    playerTracksComponent.subtitleTracks.value = subtitles.map { it.copy(selected = it.name == selectedSubtitle?.name) }
                    val audioPlayer = fragment.audioTrackDelegate.exoPlayer
                    val audios: List<PlayerTrackItem> = audioPlayer.core.player.currentTracks.groups
                        .filter { it.type == C.TRACK_TYPE_AUDIO }
                        .mapIndexed { index, group -> TrackUtils.toPlayerTrackItem(group, index) }
                        .distinctBy { it.name }
                    val playerTracksComponent2 = fragment.audioTrackDelegate.playerTracksComponent
                    val audioPreference = playerTracksComponent2.source.preferredAudio
                    // Audio is chosen the same way as subtitles, using the preferred audio list.
                    val selectedAudio = audios.filter { audioPreference.any { language -> StringUtils.matchesName(language, it.name) } }
                        .minByOrNull { audioPreference.indexOfFirst { language -> StringUtils.matchesName(language, it.name) } }
                    selectedAudio?.let { audioPlayer.setAudioLanguage(TrackUtils.toTrackModel(it)) }
                    playerTracksComponent2.audioTracks.value = audios.map { it.copy(selected = it.name == selectedAudio?.name) }
                }
                Unit
            }
            7 -> {
                // When `consume` yields null, the whole callback returns Unit without handling a
                // command.
                val command = (arg as Event<StreamCommand>).consume() ?: return Unit
                when (command) {
                    is StreamCommand.Resume -> {
                        val fragment = target as PlayerFragment
                        // Resume puts the playback fragment back into the main container.
                        fragment.getChildFragmentManager().beginTransaction()
                            .replace(R.id.container, fragment.playbackFragment)
                            .commit()
                    }
                    is StreamCommand.Pause -> {
                        val fragment = target as PlayerFragment
                        val currentAsset = fragment.viewModel.currentAsset.value
                        val controllerFragment = fragment.findControlsFragment()
                        // Pause toggles between two states. If the controls fragment is attached,
                        // the player goes idle and the controls are removed. Otherwise the remote
                        // control info dialog is shown for the current asset. With neither,
                        // nothing happens.
                        if (controllerFragment != null && controllerFragment.isAdded()) {
                            fragment.viewModel.onPlayerEvent(PlayerEvent.Idle)
                            fragment.getChildFragmentManager().beginTransaction()
                                .remove(controllerFragment)
                                .commit()
                        } else if (currentAsset != null) {
                            val args = PlayerFragment.toRemoteControlArgs(currentAsset)
                            val remoteControlFragment = RemoteControlInfoDialogFragment()
                            val bundle = Bundle()
                            bundle.putParcelable(RemoteControlInfoDialogScreenArgs::class.java.name, args)
                            remoteControlFragment.setArguments(bundle)
                            // The action factory is bound to this player fragment with a mode
                            // value of 1.
                            remoteControlFragment.actionFactory = FragmentActionFactory(fragment, 1)
                            fragment.controllerFragment.setMenuVisibility(false)
                            // Adding this to the back stack lets back navigation dismiss the info
                            // dialog.
                            fragment.getChildFragmentManager().beginTransaction()
                                .replace(R.id.infoContainerFragment, remoteControlFragment)
                                .addToBackStack(null)
                                .commit()
                            // A Started event is sent only for assets that are not live TV.
                            if (!AssetChecks.isLiveTv(currentAsset)) {
                                fragment.viewModel.onPlayerEvent(PlayerEvent.Started)
                            }
                        }
                    }
                    is StreamCommand.SelectAsset ->
                        (target as PlayerFragment).viewModel.onPlayerEvent(PlayerEvent.AssetLoaded(command.assetId))
                    is StreamCommand.StopStream -> {
                        val fragment = target as PlayerFragment
                        // The redirect to the home screen runs only when a callback is set. That
                        // callback must be an InputListener whose activity is a PlayerActivity.
                        fragment.callback?.let {
                            val activity = (it as InputListener).activity as PlayerActivity
                            // Go back to the home screen when the player was opened from search, a home screen channel or as the task root
                            if ("android.intent.action.SEARCH" == activity.intent.action ||
                                activity.intent?.action?.let { action -> StringUtils.startsWith(action, "home_screen_app_channel", false) } == true ||
                                activity.isTaskRoot()
                            ) {
                                // The main activity is told to open its Home destination.
                                val intent = Intent(activity, MainActivity::class.java)
                                intent.putExtra("KEY_NAV_DESTINATION", "Home")
                                intent.setFlags(536870912)
                                activity.startActivity(intent)
                            }
                        }
                        // The activity finishes on every stop, whether or not the home screen was
                        // launched.
                        fragment.requireActivity().finish()
                    }
                    is StreamCommand.StartStream -> {
                        val fragment = target as PlayerFragment
                        // The new content is launched from this activity, and the player then
                        // finishes itself.
                        ContentLauncher.launchDefault(fragment.requireActivity(), command.assetId, command.outputType, false, 120)
                        fragment.requireActivity().finish()
                    }
                    is StreamCommand.ChannelChange -> {
                        val fragment = target as PlayerFragment
                        val intent = Intent(fragment.context, ProgramGuideActivity::class.java)
                        // The guide receives the channel position as its selected channel,
                        // together with the full list of channel ids.
                        intent.putExtra("selected_channel_id", command.channelPosition)
                        intent.putExtra("channel_ids", command.channelIds)
                        fragment.startActivity(intent)
                    }
                    is StreamCommand.ClearStream -> {
                        val fragment = target as PlayerFragment
                        val controllerFragment = fragment.findControlsFragment()
                        // Removing the controls only happens when they are attached. Otherwise
                        // ClearStream does nothing.
                        if (controllerFragment != null && controllerFragment.isAdded()) {
                            fragment.getChildFragmentManager().beginTransaction()
                                .remove(controllerFragment)
                                .commit()
                        }
                    }
                }
                Unit
            }
            8 -> {
                (target as PlayerViewModel).emitState(arg as OverlayState)
                Unit
            }
            9 -> SearchFragment.deleteSearchHistoryItem(target as SearchFragment, arg as String)
            // Reads `element` at call time, so later changes to the ref affect the comparison.
            10 -> ((arg as Int) == (target as Ref.IntRef).element)
            11 -> {
                val context = target as Context
                val config = arg as RecyclerViewConfig
                // Item animations are turned off, a themed color is used for the fading edges, and
                // both fading edges are enabled.
                config.disableItemAnimations()
                config.setFadingEdgeColor(ThemeUtils.resolveColor(2130969301, context))
                config.enableStartFadingEdge()
                config.enableEndFadingEdge()
                // Keeps 9 off-screen item views cached for reuse.
                config.setItemViewCacheSize(9)
                Unit
            }
            12 -> {
                val view = target as SmartTvSeasonSelectorView
                val visible = arg as Boolean
                // Fades the left edge in or out over 100 ms. The animation starts from the current
                // alpha, so a fade in progress is taken over smoothly.
                val animation = view.leftFade.animate()
                animation.setDuration(100L)
                animation.alpha(if (visible) 1.0f else 0.0f)
                Unit
            }
            // Builds a new throwable of the constructor's type from the given throwable's message,
            // with the throwable itself as the cause. The constructor must accept these two
            // arguments in this order.
            13 -> (target as Constructor<*>).newInstance(
                (arg as Throwable).message,
                arg
            ) as Throwable
            else -> {
                // This cast only checks that the argument is a List and throws otherwise. The
                // captured target is returned as it is.
                arg as List<*>
                target
            }
        }
    }
}
