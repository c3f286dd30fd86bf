/*
 * One callback class serving six unrelated jobs, picked by type, each reading its two captured
 * objects and the invoke argument through fixed casts. Type 0 adds HTTP request headers, type 1
 * prunes stale progress entries from a persistent map, and type 2 builds a consent-gated stream
 * observable. Type 3 binds a hero card view, type 4 looks up an action button label, and any other
 * value copies two header sets into a builder. A type paired with the wrong objects fails with
 * ClassCastException.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import dk.torletro.androidtv.continuewatching.WatchNextItem;
import dk.torletro.androidtv.continuewatching.datasource.AppContinueWatchingDataSource;
import dk.torletro.androidtv.continuewatching.repository.PersistentMap;
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.ActionButtonDataModel;
import dk.torletro.synopsis.ui.rows.hero.actionbar.item.model.NotStreamableActionButtonDataModel;

import io.reactivex.internal.operators.observable.ObservableConcatMap;
import io.reactivex.internal.util.ErrorMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MultiCaseFunction implements Callback1 {
    public final int type;
    public final Object first;
    public final Object second;

    public MultiCaseFunction(int i, Object obj, Object obj2) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.type;
        Object obj2 = this.second;
        Object obj3 = this.first;
        switch (i) {
            case 0:
                String str = (String) obj3;
                String str2 = (String) obj2;
                ValuesBuilder builder = (HeadersBuilder) obj;
                Intrinsics.checkNotNullParameter("$this$headers", builder);
                // Sent on every request.
                builder.addHeader("X-ConfigCat-UserAgent", str);
                // An empty tag sends no If-None-Match header, so the server cannot answer 304 Not
                // Modified and returns the full body.
                if (str2.length() > 0) {
                    List<String> names = HeaderNames.values;
                    builder.addHeader("If-None-Match", str2);
                }
                return Unit.INSTANCE;
            case 1:
                List<WatchNextItem> list = (List) obj3;
                AppContinueWatchingDataSource appContinueWatchingDataSource = (AppContinueWatchingDataSource) obj2;
                PersistentMap persistentMap = (PersistentMap) obj;
                Intrinsics.checkNotNullParameter("$items", list);
                Intrinsics.checkNotNullParameter("this$0", appContinueWatchingDataSource);
                Intrinsics.checkNotNullParameter("persistentMap", persistentMap);
                ArrayList<WatchNextItem> arrayList = new ArrayList<>();
                // The first pass keeps items whose progress differs from the stored value or that
                // have no stored entry. For example, with stored {k:40}, an item at 55 marks k,
                // while an item at 40 leaves it alone.
                for (WatchNextItem t : list) {
                    int progressPercent = t.getProgressPercent();
                    Map<String, Integer> map = persistentMap.items;
                    String watchNextKey = AppContinueWatchingDataSource.watchNextKey(t);
                    Intrinsics.checkNotNullParameter("key", watchNextKey);
                    Integer num = map.get(watchNextKey);
                    if (num == null || progressPercent != num.intValue()) {
                        arrayList.add(t);
                    }
                }
                // Removal runs after the collecting pass; for a key with no entry, remove does
                // nothing.
                for (WatchNextItem watchNextItem : arrayList) {
                    Map<String, Integer> map2 = persistentMap.items;
                    String watchNextKey2 = AppContinueWatchingDataSource.watchNextKey(watchNextItem);
                    Intrinsics.checkNotNullParameter("key", watchNextKey2);
                    map2.remove(watchNextKey2);
                }
                // Writes the map back even when nothing was removed.
                persistentMap.persist();
                return Unit.INSTANCE;
            case 2:
                StreamParamsUseCase streamParamsUseCase = (StreamParamsUseCase) obj3;
                StreamParamsRequest.StreamParams streamParams = (StreamParamsRequest.StreamParams) obj2;
                ConsentAcceptance consentAcceptance = (ConsentAcceptance) obj;
                Intrinsics.checkNotNullParameter("$apiClient", streamParamsUseCase);
                Intrinsics.checkNotNullParameter("$it", streamParams);
                Intrinsics.checkNotNullParameter("concurrentStartEvent", consentAcceptance);
                ObservableStream result;
                // Only an Accepted event starts the stream request; the concat emits the event's
                // source first and then the request's source, one after the other.
                if (consentAcceptance instanceof ConsentAcceptance.Accepted) {
                    int i2 = streamParams.channelId;
                    String str3 = streamParams.deviceId;
                    ResponseObservable a2 = streamParamsUseCase.requestStream(streamParams.assetId, streamParams.streamType, i2, str3, streamParams.platform, streamParams.application);
                    Publisher2[] sources = {new io.reactivex.internal.operators.observable.a<>(consentAcceptance), a2};
                    // Concat subscribes to the sources one at a time and prefetches bufferSize;
                    // BOUNDARY defers an error until the current source ends.
                    result = new ObservableConcatMap<>(new ArrayObservable<>(sources), Flow2.bufferSize, ErrorMode.BOUNDARY);
                } else {
                    // Any other acceptance result yields only the event's source, with no stream
                    // request.
                    result = new io.reactivex.internal.operators.observable.a<>(consentAcceptance);
                }
                return result;
            case 3:
                HeroCardView heroCardView = (HeroCardView) obj3;
                ContentCardDataModel contentCardDataModel = (ContentCardDataModel) obj2;
                ObservableItem observableItem = (ObservableItem) obj;
                Intrinsics.checkNotNullParameter("this$0", heroCardView);
                Intrinsics.checkNotNullParameter("$dataModel", contentCardDataModel);
                ImageLoader2.load(heroCardView.imageView, contentCardDataModel.imageUrl);
                // 0 and 8 are View.VISIBLE and View.GONE; the live chips show only for live
                // content.
                heroCardView.liveChips.setVisibility(contentCardDataModel.live ? 0 : 8);
                ProgressBar progressBar = heroCardView.progressBar;
                Number number = contentCardDataModel.progress;
                // A null progress hides the bar instead of showing 0.
                if (number != null) {
                    progressBar.setProgress(number.intValue());
                    progressBar.setVisibility(0);
                } else {
                    progressBar.setVisibility(8);
                }
                AppCompatImageView badgeImage = heroCardView.badgeImage;
                View overlay = heroCardView.overlay;
                String str4 = contentCardDataModel.badgeUrl;
                // Badge and overlay always share visibility: both show when there is a badge URL,
                // and both are gone when there is none.
                if (str4 != null) {
                    ImageLoader2.load(badgeImage, str4);
                    badgeImage.setVisibility(0);
                    overlay.setVisibility(0);
                } else {
                    badgeImage.setVisibility(8);
                    overlay.setVisibility(8);
                }
                return Unit.INSTANCE;
            case 4:
                ActionButtonHolder actionButtonHolder = (ActionButtonHolder) obj3;
                ActionButtonDataModel actionButtonDataModel = (ActionButtonDataModel) obj2;
                String str5 = (String) obj;
                int i3 = ActionButtonHolder.DEFAULT_TYPE;
                Intrinsics.checkNotNullParameter("this$0", actionButtonHolder);
                Intrinsics.checkNotNullParameter("$dataModel", actionButtonDataModel);
                Intrinsics.checkNotNullParameter("it", str5);
                // Every data model here is cast to NotStreamableActionButtonDataModel, so other
                // subtypes throw ClassCastException; the string argument is only null-checked.
                return actionButtonHolder.context.getString(((NotStreamableActionButtonDataModel) actionButtonDataModel).getLabel());
            default:
                Headers headers = (RequestHeaders) obj3;
                RequestContent content = (RequestContent) obj2;
                HeadersBuilder builder2 = (HeadersBuilder) obj;
                Set<String> set = HeaderRules.names;
                Intrinsics.checkNotNullParameter("$this$buildHeaders", builder2);
                Intrinsics.checkNotNullParameter("stringValues", headers);
                // Each source's addHeader receives a fresh ResultListenerAdapter of variant 4
                // around the builder, first for the request headers and then for the content's own
                // headers.
                headers.addHeader(new ResultListenerAdapter(4, builder2));
                Headers headers2 = content.getHeaders();
                Intrinsics.checkNotNullParameter("stringValues", headers2);
                headers2.addHeader(new ResultListenerAdapter(4, builder2));
                return Unit.INSTANCE;
        }
    }
}
