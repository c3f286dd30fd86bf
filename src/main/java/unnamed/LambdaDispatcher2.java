/*
 * Packs many single-argument callbacks into one Callback1. The branch fixed at construction
 * selects which body invoke runs; target is the captured receiver and invoke's argument is the
 * input. Each case casts both to the types it expects, so a branch paired with a target of the
 * wrong type fails with ClassCastException when invoked. Most cases return UnitValue.INSTANCE, but
 * case 2 returns a RecordingModel, case 3 returns Defaults.INSTANCE, cases 5 and 6 return their
 * delegate's result, and case 11 returns null. Any branch outside 0 to 12 reaches the default
 * case.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.compose.ui.focus.FocusRequester;
import androidx.fragment.app.FragmentActivity;

import com.configcat.fetch.ConfigFetcher;

import dk.soltanex.torletro.tv.domain.model.core.RowCollection;
import dk.soltanex.torletro.tv.domain.model.odp.Channel;
import dk.soltanex.torletro.tv.domain.model.odp.ChannelKt;
import dk.torletro.androidtv.main.ui.banner.BannerViewManager;
import dk.torletro.content.models.program.network.NowAndNextTvProgramSectionDataApiClient;
import dk.torletro.ott.leanback.browse.externalapps.grid.AppsFragment;
import dk.torletro.ott.leanback.browse.externalapps.grid.AppsState;
import dk.torletro.ott.leanback.channels.page.ChannelsFragment;
import dk.torletro.ott.leanback.channels.page.model.ChannelPageHeader;
import dk.torletro.ott.leanback.channels.page.model.ChannelPageItem;
import dk.torletro.ott.leanback.core.model.Content;
import dk.torletro.ott.leanback.player.PlayerViewModel;
import dk.torletro.ott.leanback.player.ThumbView;
import dk.torletro.ott.leanback.util.background.BackgroundHelper;

import io.ktor.client.plugins.HttpTimeoutKt;
import io.ktor.utils.io.ByteChannel;
import io.ktor.utils.io.ByteWriteChannelOperationsKt;
import io.ktor.utils.io.ByteWriteChannelOperationsKt$a;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;

public final class LambdaDispatcher2 implements Callback1 {
    public final int branch;
    public final Object target;

    public LambdaDispatcher2(int branch, Object target) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public final Object invoke(Object object) {
        int branch = this.branch;
        Object target = this.target;
        switch (branch) {
            // Installs HttpTimeoutKt.b_3 with a SwitchLambda bound to the fetcher. It then
            // replaces defaultConfigure with a DispatchFunction that holds both the previous
            // callback and a FetcherClientConfigurer, so the earlier callback stays reachable from
            // the new one.
            case 0: {
                ConfigFetcher fetcher = (ConfigFetcher) target;
                PluginRegistry registry = (PluginRegistry) object;
                NullChecks.checkParameterNotNull("$this$HttpClient", registry);
                fetcher.getClass();
                registry.install(HttpTimeoutKt.b_3, new SwitchLambda(0, fetcher));
                FetcherClientConfigurer configurer = new FetcherClientConfigurer(fetcher);
                Callback1 previous = registry.defaultConfigure;
                registry.defaultConfigure = new DispatchFunction(6, previous, configurer);
                return UnitValue.INSTANCE;
            }
            // Hands the same requester to all four listener hooks in the order requested,
            // attached, entered, exited.
            case 1: {
                FocusRequester requester = (FocusRequester) target;
                FocusRequesterListener focusRequesterListener = (FocusRequesterListener) object;
                NullChecks.checkParameterNotNull("$negativeFocusRequester", requester);
                NullChecks.checkParameterNotNull("$this$focusProperties", focusRequesterListener);
                focusRequesterListener.onRequested(requester);
                focusRequesterListener.onAttached(requester);
                focusRequesterListener.onEntered(requester);
                focusRequesterListener.onExited(requester);
                return UnitValue.INSTANCE;
            }
            // Reuses the repository's list converter for a single recording by wrapping it in a
            // one-element list. The converted list goes to kotlin.collections.d.o0, whose result
            // is cast to RecordingModel.
            case 2: {
                RecordingRepository recordingRepository = (RecordingRepository) target;
                RecordingEntity recording = (RecordingEntity) object;
                NullChecks.checkParameterNotNull("this$0", recordingRepository);
                NullChecks.checkParameterNotNull("recording", recording);
                return (RecordingModel) kotlin.collections.d.o0(
                        RecordingRepository.toRecordingModels(recordingRepository, CollectionUtils.listOf(recording)));
            }
            // Filters the incoming recordings with filterVisible and stores the result as the
            // remote source's rows.
            case 3: {
                RecordingRepository3 recordingRepository3 = (RecordingRepository3) target;
                List recordings = (List) object;
                NullChecks.checkParameterNotNull("this$0", recordingRepository3);
                NullChecks.checkParameterNotNull("recordings", recordings);
                ArrayList visible = RecordingRepository3.filterVisible(recordings);
                recordingRepository3.recordingRemoteSource.setRows(visible);
                return Defaults.INSTANCE;
            }
            // The banner's id is added to dismissedIds before updateViews runs, so the refresh
            // already sees the dismissal; focus then returns to the stack view.
            case 4: {
                BannerViewManager manager = (BannerViewManager) target;
                BannerDataModel bannerDataModel = (BannerDataModel) object;
                BannerViewManager.Companion companion = BannerViewManager.Companion;
                NullChecks.checkParameterNotNull("this$0", manager);
                NullChecks.checkParameterNotNull("dataModel", bannerDataModel);
                manager.dismissedIds.add(bannerDataModel.id);
                manager.updateViews();
                manager.stackView.requestFocus();
                return UnitValue.INSTANCE;
            }
            // Delegates to the API client's static handler and returns its result unchanged.
            case 5: {
                return NowAndNextTvProgramSectionDataApiClient.handle(
                        (NowAndNextTvProgramSectionDataApiClient) target, (ContentRequest2) object);
            }
            // Passes the new apps state to the fragment's static handler and returns its result.
            case 6: {
                return AppsFragment.handleAppsState((AppsFragment) target, (AppsState) object);
            }
            // Turns a list of Pair sections into one flat adapter list, sorting with
            // ChannelRowComparator only when there are at least two sections. When
            // channelsFragment.D() returns null, the list is sorted but nothing is built or
            // submitted and progress stays as it was. Example: section A with rows a1 and a2, then
            // section B with row b1, produce header A, item(0, a1), item(0, a2), header B, item(1,
            // b1).
            case 7: {
                ChannelsFragment channelsFragment = (ChannelsFragment) target;
                List sections = (List) object;
                int defaultIndex = ChannelsFragment.defaultIndex;
                NullChecks.checkParameterNotNull("this$0", channelsFragment);
                NullChecks.checkNotNull(sections);
                if (sections.size() > 1) {
                    ListSorting.sortWith(sections, new ChannelRowComparator<>());
                }
                FragmentActivity activity = channelsFragment.D();
                if (activity != null) {
                    ArrayList pageItems = new ArrayList<>();
                    Iterator iterator = sections.iterator();
                    int index = 0;
                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        int nextIndex = index + 1;
                        // index goes negative only after the int counter overflows, which
                        // throwIndexOverflow reports.
                        if (index < 0) {
                            CollectionUtils.throwIndexOverflow();
                            throw null;
                        }
                        Pair pair = (Pair) next;
                        pageItems.add(new ChannelPageHeader(((ChannelSectionKey) pair.c()).category.getTitle(activity)));
                        // The store's initialization status is read again for each section and is
                        // passed to Helpers.filterRows with that section's rows.
                        boolean initialized = NullChecks.areEqual(
                                ((Initializer) channelsFragment.storeChecker.getValue()).getStatus(),
                                Initializer.Status.Initialized.INSTANCE);
                        Iterable rows = Helpers.filterRows(Helpers.toSequence(((RowCollection) pair.d()).getRowItems()), initialized);
                        ArrayList visibleRows = new ArrayList<>();
                        for (Object row : rows) {
                            Content content = (Content) row;
                            // Netflix is not listed as an external app channel
                            if (content.getItem() instanceof Channel && ChannelKt.isExternalApp((Channel) content.getItem())
                                    && TextMatching.matches(((Channel) content.getItem()).getTitle(), "Netflix")) {
                                continue;
                            }
                            visibleRows.add(row);
                        }
                        ArrayList items = new ArrayList<>(CollectionExtensions.collectionSizeOrDefault(visibleRows, 10));
                        for (Content content : (ArrayList<Content>) visibleRows) {
                            // Every item of a section carries that section's zero-based index in
                            // the sorted order.
                            items.add(new ChannelPageItem(index, content));
                        }
                        pageItems.addAll(items);
                        index = nextIndex;
                    }
                    ChannelsAdapter adapter = channelsFragment.adapter;
                    // Reaching this point with adapter still null throws, so the fragment must set
                    // the adapter before sections arrive.
                    if (adapter == null) {
                        NullChecks.throwUninitializedProperty("adapter");
                        throw null;
                    }
                    adapter.differ.submitList(pageItems);
                    // Progress is hidden only after the list is submitted, and only on the path
                    // where an activity was found.
                    channelsFragment.showProgress(false);
                }
                return UnitValue.INSTANCE;
            }
            // Forwards the reported error to the view model's showError.
            case 8: {
                PlayerViewModel playerViewModel = (PlayerViewModel) target;
                PlayerError error = (PlayerError) object;
                PropertyReference<Object>[] delegatedProperties = PlayerViewModel.delegatedProperties;
                NullChecks.checkParameterNotNull("this$0", playerViewModel);
                NullChecks.checkParameterNotNull("it", error);
                playerViewModel.showError(error);
                return UnitValue.INSTANCE;
            }
            // Replaces the view's thumbnail with the delivered bitmap.
            case 9: {
                ThumbView thumbView = (ThumbView) target;
                Bitmap bitmap = (Bitmap) object;
                int flags = ThumbView.DEFAULT_FLAGS;
                NullChecks.checkParameterNotNull("this$0", thumbView);
                NullChecks.checkParameterNotNull("it", bitmap);
                thumbView.setThumbnail(bitmap);
                return UnitValue.INSTANCE;
            }
            // NONE and PROMOVIEW pass true as showBitmap's third argument, and the four other
            // listed sources pass false. Any other source value throws
            // NoWhenBranchMatchedException.
            case 10: {
                BackgroundHelper backgroundHelper = (BackgroundHelper) target;
                Bitmap bitmap = (Bitmap) object;
                LinkedHashMap sourceByActivity = BackgroundHelper.sourceByActivity;
                NullChecks.checkParameterNotNull("this$0", backgroundHelper);
                NullChecks.checkParameterNotNull("bitmap", bitmap);
                BackgroundHelper.BackgroundSource source = backgroundHelper.getSource();
                switch (source) {
                    case NONE:
                    case PROMOVIEW:
                        backgroundHelper.showBitmap(bitmap, backgroundHelper.getSource(), true);
                        break;
                    case PROMOVIEW_NO_ZOOM:
                    case SYNOPSIS:
                    case RESOURCE:
                    case LOGIN:
                        backgroundHelper.showBitmap(bitmap, backgroundHelper.getSource(), false);
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                return UnitValue.INSTANCE;
            }
            // Only checks that both values are non-null; it has no other effect and returns null.
            case 11: {
                CardDataModel dataModel = (CardDataModel) target;
                String text = (String) object;
                int index = CardPresenter.index;
                NullChecks.checkParameterNotNull("$dataModel", dataModel);
                NullChecks.checkParameterNotNull("it", text);
                return null;
            }
            // Passes a non-null cause to channel.c only while channel.a() returns false; a null
            // cause leaves the channel untouched.
            case 12: {
                ByteChannel channel = (ByteChannel) target;
                Throwable cause = (Throwable) object;
                ByteWriteChannelOperationsKt$a operations = ByteWriteChannelOperationsKt.a;
                if (cause != null && !channel.a()) {
                    channel.c(cause);
                }
                return UnitValue.INSTANCE;
            }
            // Reached by every branch value other than 0 to 12; it disposes the captured item and
            // ignores the cause, including when the cause is null.
            default: {
                PlaybackItem playbackItem = (PlaybackItem) target;
                Throwable cause = (Throwable) object;
                playbackItem.dispose();
                return UnitValue.INSTANCE;
            }
        }
    }
}
