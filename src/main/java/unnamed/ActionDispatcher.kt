/*
 * Routes a single-argument callback to one of seventeen behaviours chosen by the integer kind
 * fixed at construction. Each branch casts both target and argument to the types it expects, so a
 * mismatched pair fails with ClassCastException instead of being ignored. Some branches return the
 * delegate's result and the rest perform side effects and return Unit. Any kind outside 0 to 15
 * takes the element-description branch.
 */
package unnamed

import android.content.Intent
import android.content.res.TypedArray
import android.net.Uri
import android.view.View
import androidx.compose.ui.focus.FocusRequester
import dk.soltanex.favorite.domain.FavoriteRepository
import dk.torletro.androidtv.main.MainScreenController
import dk.torletro.androidtv.main.mediasession.MediaSessionHandler
import dk.torletro.androidtv.tips.TipDetailsFragment
import dk.torletro.androidtv.tips.domain.ActionType
import dk.torletro.androidtv.tips.domain.TipDetailsItemDataModel
import dk.torletro.content.models.contentrequest.MixedContentSectionDataApiClient
import dk.torletro.content.models.program.network.LiveTvProgramSectionDataApiClient
import dk.torletro.content.models.section.client.persistence.ContentSectionRoomCache
import dk.torletro.mediaplayer.exoplayer.ExoPlayerController
import dk.torletro.mediaplayer.exoplayer.PlayerState
import dk.torletro.ott.leanback.player.controller.PlayerControllerFragment
import dk.torletro.ott.leanback.player.controller.PlayerMetadataInfoFragment
import io.ktor.client.HttpClient
import java.lang.reflect.Constructor

/** Single-argument callback whose behaviour is selected by [kind], acting on [target]. */
class ActionDispatcher(
  @JvmField val kind: Int,
  @JvmField val target: Any?,
) : Callback1 {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?): Any? = when (kind) {
    0 -> {
      val requester = target as FocusRequester
      (p1 as FocusRequesterListener).apply {
        onAttached(requester)
        onRequested(requester)
        onEntered(requester)
        onExited(requester)
      }
      Unit
    }
    1 -> {
      val repository = target as FavoriteRepository
      // A null favorites field triggers a fetch through the repository, and any non-null value is
      // answered from the repository's cache instead.
      if ((p1 as OptionalFavorites).favorites == null) repository.fetchFavorites()
      else repository.cache.getFavorites()
    }
    2 -> kotlin.collections.d.o0(
      (target as RecordingRepository).toRecordingModels(singletonListOf(p1 as RecordingEntity))
    )
    3 -> (target as MainScreenController).switchSubscription(p1 as String)
    4 -> {
      val holder = target as MediaBannerViewHolder
      // Mapping by ordinal: state 0 shows the skip button, state 1 hides it, and any other state
      // leaves its visibility unchanged.
      val visibility = when ((p1 as MediaSessionHandler.State).ordinal) {
        0 -> View.VISIBLE
        1 -> View.GONE
        else -> null
      }
      if (visibility != null) holder.bindings.skipButton.visibility = visibility
      Unit
    }
    5 -> {
      val fragment = target as TipDetailsFragment
      val prompt = p1 as TipDetailsItemDataModel
      val action = prompt.action
      val actionType = prompt.actionType
      // Both action and actionType must be present before anything is launched. If either is null,
      // the fragment advances or navigates instead.
      if (action != null && actionType != null) when (actionType) {
        ActionType.ANDROID_SETTINGS -> {
          fragment.startTipAction(Intent(action))
        }
        ActionType.EXTERNAL_LINK -> {
          fragment.startTipAction(Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(action) })
        }
        ActionType.APP_DEEP_LINK -> {
          // This one value is handled inside the app by showing the lazily held tips service, and
          // is not sent as an intent action.
          if (action == "CHANNEL_SORTING") {
            fragment.lazyTipsService.value.show()
          } else {
            fragment.startTipAction(Intent(action))
          }
        }
      } else {
        fragment.advanceOrNavigate()
      }
      Unit
    }
    6 -> (target as MixedContentSectionDataApiClient).toSectionData(p1 as SectionRequest)
    7 -> (target as LiveTvProgramSectionDataApiClient).toProgramSectionData(p1 as SectionRequest)
    8 -> (target as ContentSectionRoomCache).mixedSectionContent(p1 as List<*>)
    9 -> {
      // The controller's core-state handler (ExoPlayerController.handleCoreEvents).
      (target as ExoPlayerController).handleCoreEvents(p1 as PlayerState)
      Unit
    }
    10 -> {
      val fragment = target as PlayerControllerFragment
      val position = p1 as Int?
      val presenter = fragment.controlsPresenter
      // Without a presenter the position is ignored. With a presenter, the position must be
      // non-null because it is force-unwrapped.
      if (presenter != null) {
        val intValue = position!!
        presenter.gridView?.p0(intValue)
      }
      Unit
    }
    11 -> {
      val fragment = target as PlayerMetadataInfoFragment
      val metadata = p1 as MetadataInfo
      fragment.contentDescriptionView?.bindContent(
        metadata.name,
        metadata.type,
      )
      Unit
    }
    12 -> (target as TypedArray).getString(0)
    13 -> {
      val job = target as ContentSyncJob
      val plugins = p1 as HttpClient
      // registry of installed plugins, created on first use
      val installed = plugins.i.f(PluginKeys.REGISTRY, FactoryDispatcher(2)) as InstalledPlugins

      // A config must be stored under the job's key, or this throws. It is passed on as the
      // callback that builds the payload.
      val config = plugins.k.b[job.key]!!
      val plugin = job.createPayload(config as Callback1)

      // Install runs before the registry entry is written, so the registry only gains plugins
      // whose install returned normally.
      job.install(plugins, plugin)

      installed.put(job.key, plugin)
      Unit
    }
    14 -> {
      (target as Constructor<*>).newInstance(p1 as Throwable) as Throwable
    }
    15 -> {
      val builder = target as SerialDescriptorBuilder
      val scope = p1 as DescriptorBuilderScope
      // A missing holder or parameter descriptor yields an empty annotation list instead of null.
      scope.annotations = builder.annotationHolder?.parameterDescriptor()?.annotations.orEmpty()
      Unit
    }
    else -> {
      val descriptor = target as ElementListDescriptor
      val index = p1 as Int
      val elementName = descriptor.elementNames[index]
      val elementDescriptor = descriptor.elementDescriptors[index]
      "$elementName: ${elementDescriptor.name}"
    }
  }
}
