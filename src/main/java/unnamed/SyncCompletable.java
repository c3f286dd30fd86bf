package unnamed;

import io.reactivex.internal.operators.single.SingleFlatMapCompletable;

public final class SyncCompletable implements Callback0 {
  public final boolean forceRefresh;
  public final long sessionId;
  public final RecordingSyncRepository repository;

  public SyncCompletable(RecordingSyncRepository repository, long sessionId, boolean forceRefresh) {
    this.repository = repository;
    this.sessionId = sessionId;
    this.forceRefresh = forceRefresh;
  }

  @Override
  public final Object invoke() {
    RecordingSyncRepository repository = this.repository;
    NullChecks.checkNotNull("", repository);
    RecordingRemote recordingRemote = repository.recordingService;
    long sessionId = this.sessionId;
    boolean forceRefresh = this.forceRefresh;
    CompletableOperation completableDiffWithAll = recordingRemote.diffWithAll(sessionId, forceRefresh);
    CompletableOperation completableDiffWithAllRemote =
        repository.recordingRemoteSource.diffWithAll(sessionId, forceRefresh);
    CompletableOperation syncCompletable =
        completableDiffWithAll.andThen(completableDiffWithAllRemote);
    // Recordings are only fetched and synced on a forced refresh that the settings do not skip.
    CompletableOperation syncRecordings = forceRefresh
        ? repository.settings.current().syncDisabled
            ? EmptyCompletable.INSTANCE
            : new SingleFlatMapCompletable<>(
                recordingRemote.fetchRecordings(sessionId).subscribeOn(AppSchedulers.io),
                new CompletableMapper(3, new SyncRecordingsFunction(repository, sessionId)))
        : EmptyCompletable.INSTANCE;
    Object invoke = syncCompletable.andThen(syncRecordings).subscribeOn(AppSchedulers.io);
    return invoke;
  }
}
