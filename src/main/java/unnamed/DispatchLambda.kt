/*
 * Packs many unrelated one-argument callbacks into one function object: kind picks the branch, and
 * payload carries the captured object (a fragment, view holder, cache, view or model) that the
 * branch casts and acts on. Each branch casts the argument to the type it expects, so a kind
 * paired with the wrong payload or argument fails at the cast. Some branches return a value, such
 * as a Boolean, a string or the result of a delegated call. The others change UI, player or
 * dependency-injection state and return Unit. Any kind other than 0 to 16 falls to the last
 * branch.
 */
package unnamed

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.cast.MediaTrack
import dk.soltanex.asset.model.data.Asset
import dk.soltanex.epg.api.torletro.R
import dk.soltanex.player.tracks.data.DefaultSubtitleList
import dk.soltanex.player.tracks.data.PlayerTrack
import dk.soltanex.player.tracks.data.PlayerTrackItem
import dk.torletro.content.models.contentrequest.persistence.ContentRequestRoomCache
import dk.torletro.mediaplayer.exoplayer.PlayerEvent
import dk.torletro.ott.leanback.browse.content.RowsFragment
import dk.torletro.ott.leanback.browse.externalapps.grid.AppActionDialogActivity
import dk.torletro.ott.leanback.core.app.LeanbackApplication
import dk.torletro.ott.leanback.fallback.player.FallbackPlayerFragment
import dk.torletro.ott.leanback.player.PlaybackFragment
import dk.torletro.ott.leanback.player.PlayerFragment
import dk.torletro.ott.leanback.player.PlayerState
import dk.torletro.ott.leanback.player.PlayerViewModel
import dk.torletro.ott.leanback.player.controller.PlayerControllerFragment
import dk.torletro.ott.leanback.player.devicemanagement.ActiveDevices
import dk.torletro.ott.leanback.player.devicemanagement.DeviceManagementDialogFragment
import dk.torletro.ott.leanback.recording.RecordingDialogState
import dk.torletro.ott.leanback.recording.RecordingManagementDialogFragment
import dk.torletro.ott.leanback.search.SearchFragment
import dk.torletro.ott.leanback.ui.ConfirmationDialogFragment
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonDataModel
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.model.RentActionButtonDataModel
import dk.torletro.synopsis.ui.rows.related.RelatedContentsView
import dk.torletro.synopsis.ui.rows.season.selector.SmartTvSeasonSelectorView
import org.koin.core.logger.Level

/**
 * kind is fixed at construction, so one instance always runs the same branch.
 */
class DispatchLambda(@JvmField val kind: Int, @JvmField val payload: Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Returns true only when the argument string is in the captured set; a null argument
            // throws at the cast before the lookup.
            0 -> (payload as Set<String?>).contains(p1 as String)
            1 -> {
                val holder = payload as SidebarLatestViewHolder
                val enabled = p1 as Boolean

                // The images show only when enabled is true and the bound item has at least one
                // sub-item; a null item or a null sub-item list hides them, the same as an empty
                // one.
                val shouldShowLayout = enabled && holder.item?.subItems?.isNotEmpty() == true

                val binding = holder.binding

                binding.firstImage.visibility =  if (shouldShowLayout) View.VISIBLE else View.GONE
                binding.secondImage.visibility =  if (shouldShowLayout) View.VISIBLE else View.GONE
                binding.thirdImage.visibility =  if (shouldShowLayout) View.VISIBLE else View.GONE
                Unit
            }
            2 -> {
                // This branch always ends loading in the error state: the progress bar is hidden
                // and the error text shown, whatever drawable is passed.
                val holder=payload as TipDetailsBinding;
                val resource = p1 as Drawable?

                holder.progressBar.visibility = View.GONE
                holder.tipDetailsErrorText.visibility = View.VISIBLE
                Unit
            }
            3 -> {
                val cache =payload as ContentRequestRoomCache

                // Returns whatever loadSortRequestFlow produces for the list; the nullable cast
                // lets a null list through unchanged.
                ContentRequestRoomCache.loadSortRequestFlow(cache, p1 as List<*>?)

            }
            4 -> {

                val fragment =payload as RowsFragment
                val pageItem=p1 as AppItem
                // The clicked item is stored on the fragment before the dialog activity is
                // launched, so it is already set when the launcher's result arrives.
                fragment.pageItem = pageItem
                val intent = Intent(fragment.context, AppActionDialogActivity::class.java)
                // The app is identified to the dialog activity only by its package name, under the
                // "packageName" extra.
                intent.putExtra(
                    "packageName",
                    pageItem.packageName
                )
                fragment.resultLauncher.launch(intent)
                Unit
            }
            5 -> {
                val app =payload as LeanbackApplication
                val declaration =p1 as KoinAppDeclaration
                org.koin.android.ext.koin.a.a(declaration, app)
                // Modules come from the application and are loaded into the declaration's Koin
                // core, honouring its allowOverride flag.
                val modules = app.modules
                val koin = declaration.core
                val level = Level.INFO
                // Module loading is timed only when INFO logging is enabled
                if (koin.logger.isAt(level)) {
                    val nanoTime = System.nanoTime()
                    koin.loadModules(modules, declaration.allowOverride)
                    // The duration is in milliseconds: the nanoTime difference divided by 1e6, so
                    // 2,500,000 ns gives 2.5 ms. The Pair only wraps the value, and .second takes
                    // it straight back out.
                    val duration = Pair(Unit, (System.nanoTime() - nanoTime) / 1e6).second
                    // This counts every definition in the registry after loading, not only the
                    // ones this call added.
                    val size = koin.registry.definitions.size
                    koin.logger.log(level, "loaded $size definitions in $duration ms")
                } else {
                    // Same load without the timing or the log line.
                    koin.loadModules(modules, declaration.allowOverride)
                }
                Unit
            }
            6 -> {
                val fragment =payload as FallbackPlayerFragment
                val event=p1 as PlayerEvent
                // Only a PlayerFailed event acts on the player: it shows a toast with the
                // unknown-error title and then navigates back out of it. Every other event is
                // ignored.
                if (event is PlayerEvent.PlayerFailed) {
                    fragment.requireContext().showToast(R.string.ErrorUnknownTitle, 1)
                    fragment.requireActivity().onBackPressed()
                }
                Unit
            }
            7 -> {
                val fragment =payload as PlaybackFragment
                val tracks =p1 as List<PlayerTrack>
                val castToNativeManager = fragment.castToNativeManager
                // Tracks are mirrored to the cast manager only while at least one cast sender is
                // registered; with none, this update is dropped.
                if(CastSessionRegistry.instance.senders.isNotEmpty()){
                    // A mutable copy lets the placeholder be inserted without changing the
                    // caller's list.
                    castToNativeManager.tracks = tracks.toMutableList()

                    // Track id -42 is the "no subtitles" entry
                    val defaultSubtitleTrack = tracks.find{it.id == -42}

                    // When the incoming list has no -42 entry, a none entry with id -42 is
                    // inserted at index 0 of the cast manager's copy.
                    if(defaultSubtitleTrack == null){
                        castToNativeManager.tracks?.add(0,
                            PlayerTrackItem(
                                0, DefaultSubtitleList.NONE.key, DefaultSubtitleList.NONE.key, "Fra",
                                false,-42
                            ))
                    }
                    // Media tracks are rebuilt on every call from the original list, so the
                    // placeholder inserted above never becomes a MediaTrack.
                    castToNativeManager.mediaTracks = ArrayList()

                    // -1 means nothing is selected. If several tracks are selected, the last one
                    // in the loop wins.
                    var activeMediaTrackId = -1

                    // With an empty list, mediaTracks stays empty and no active track is sent.
                    if(tracks.isNotEmpty()){
                        for (track in tracks) {
                            castToNativeManager.mediaTracks?.add(

                                MediaTrack.Builder(
                                    track.id.toLong(),
                                    MediaTrack.TYPE_TEXT
                                ).setName(track.displayName)
                                    .setLanguage(track.language)
                                    .setSubtype(MediaTrack.SUBTYPE_SUBTITLES)
                                    .build()
                            )
                            if(track.isSelected){
                                activeMediaTrackId = track.id
                            }
                        }
                        // The selected id is sent only if it is above -1, so a selected -42 entry
                        // is not sent. If any link in the session chain is null, nothing is sent.
                        if(activeMediaTrackId > -1) {
                            castToNativeManager.castSession?.receiver?.controller?.mediaClient
                                ?.setActiveTrackIds(longArrayOf(activeMediaTrackId.toLong()))
                        }
                    }
                }
                Unit
            }
            8 -> {
                val fragment =payload as PlayerFragment
                val asset=p1 as Asset
                val fragmentPlayerRemoteControlsBinding =
                    fragment.findControlsFragment()
                // Remote-control args are rebuilt from the asset only when the controls fragment
                // exists and is added; otherwise this asset update is skipped.
                if (fragmentPlayerRemoteControlsBinding != null && fragmentPlayerRemoteControlsBinding.isAdded) {
                    fragmentPlayerRemoteControlsBinding.bindArgs(PlayerFragment.toRemoteControlArgs(asset))
                }
                Unit
            }
            9 -> {
                val model =payload as PlayerViewModel
                val change=p1 as PositionChange

                model.positionEvents.k(Event(change))
                Unit
            }
            10 -> {
                // Delegates to handlePlaybackState and returns its result.
                PlayerControllerFragment.handlePlaybackState(payload as PlayerControllerFragment, p1 as PlayerState)
            }
            11 -> {
                // Delegates the chosen device action to handleAction and returns its result.
                DeviceManagementDialogFragment.handleAction(
                    payload as DeviceManagementDialogFragment,
                    p1 as ActiveDevices.Item.Action
                )
            }
            12 -> {
                val fragment =payload as RecordingManagementDialogFragment
                val state= p1 as RecordingDialogState

                // Each dialog state maps to one step. A confirmation opens a nested dialog,
                // Loading turns loading on, Done reports back and pops the back stack, and Error
                // turns loading off and may show a toast.
                when (state) {
                    is RecordingDialogState.RequireConfirmation -> {
                        val action = state.action

                        val title = fragment.getString(action.titleRes)
                        val contentTitle = fragment.args.asset.title

                        var formattedMessage: String? = null
                        // Each of the four known stop and delete actions gets its own confirmation
                        // string with the asset title filled in. Any other action uses the bare
                        // title as the message.
                        formattedMessage = when (action) {
                            NpvrStopProgramAction -> fragment.resources.getString(
                                R.string.NpvrStopProgramRecordingConfirmationTitle,
                                contentTitle
                            )

                            NpvrStopSeriesAction -> fragment.resources.getString(
                                R.string.NpvrStopSeriesRecordingConfirmationTitle,
                                contentTitle
                            )

                            NpvrDeleteProgramAction -> fragment.resources.getString(
                                R.string.NpvrDeleteProgramRecordingConfirmationTitle,
                                contentTitle
                            )

                            NpvrDeleteSeriesAction -> fragment.resources.getString(
                                R.string.NpvrDeleteSeriesRecordingConfirmationTitle,
                                contentTitle
                            )

                            else -> contentTitle
                        }
                        val screenArgs = ConfirmationDialogFragment.ScreenArgs(
                            title,
                            formattedMessage ?: contentTitle
                        )
                        val dialog = ConfirmationDialogFragment()
                        val bundle = Bundle()
                        // The arguments are keyed by the fully qualified ScreenArgs class name.
                        bundle.putParcelable(ConfirmationDialogFragment.ScreenArgs::class.java.name, screenArgs)
                        dialog.q0(bundle)
                        // The callback captures this fragment and the pending action, so the
                        // confirmation result stays tied to the action that asked for it.
                        dialog.onActionSelected = PairDispatchLambda(6, fragment, action)
                        dialog.w0(
                            fragment.H(),
                            fragment.args.containerViewId
                        )
                    }

                    // Idle leaves the UI unchanged.
                    RecordingDialogState.Idle -> {}
                    is RecordingDialogState.Loading -> {
                        fragment.setLoading(true)
                    }

                    is RecordingDialogState.Done -> {
                        // The listener receives Done before the back stack is popped.
                        fragment.actionListener(RecordingDialogState.Done)
                        val manager = fragment.H()
                        manager.popBackStack()
                    }

                    is RecordingDialogState.Error -> {
                        val errorResId = state.errorResourceId

                        // loading is gone
                        fragment.setLoading(false)

                        // show error
                        if (errorResId != 0) {
                            fragment.activity?.showToast(errorResId, 0)
                        }
                    }
                }
                Unit
            }
            13 -> {
                val fragment =payload as SearchFragment
                val query=p1 as String

                // The flag is raised before the listener runs, so it is already set during
                // anything the listener triggers.
                fragment.ignoreTextChange = true
                fragment.onQueryListener?.invoke(query)
                fragment.saveSearchQuery(query)
                CrashReporter.instance.log(
                    "Clicking search query with string $query"
                )
                Unit
            }
            14 -> {
                val dataModel = payload as ActionButtonDataModel
                val text =p1 as String

                // Returns the text with the "%1$s" marker replaced by the rent price. A payload
                // that is not a RentActionButtonDataModel fails the cast.
                StringUtils.replace(text,"%1\$s",(dataModel as RentActionButtonDataModel).price)
            }
            15 -> {
                val view = payload as RelatedContentsView
                val dataModel=p1 as ContentTileDataModel

                val span =
                    SpannableStringBuilder()
                // The description is the plot, plus a new line and the extra info only when
                // extraInfo is non-null; plot "A" with extra info "B" gives "A\nB".
                span.append(dataModel.plot)
                dataModel.extraInfo?.run {
                    span.append("\n").append(this)
                }
                view.descriptionView.text = span
                Unit
            }
            16 -> {
                val view=payload as SmartTvSeasonSelectorView
                // The layout params are assigned back to the view rather than only changed in
                // place, so the view takes up the new width. The argument is the Int width the
                // params expect.
                view.backdrop.layoutParams = (view.backdrop.layoutParams as ConstraintLayout.LayoutParams)
                    .apply {
                        width = p1 as Int
                    }
                Unit
            }
            else -> {
                (p1 as DescriptorBuilderScope).annotations = (payload as DescriptorHolder).annotations
                Unit
            }
        }
    }

}
