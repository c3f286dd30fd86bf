package unnamed;

import io.reactivex.Completable;
import kotlin.jvm.functions.Function0;

/** Records a series (or stops it) at the service and in the cache; recording lists it anew. */
public final class SyncCompletable implements Function0<Completable> {
  public final boolean forceRefresh;
  public final long sessionId;
  public final RecordingRepository3 repository;

  public SyncCompletable(RecordingRepository3 repository, long sessionId, boolean forceRefresh) {
    this.repository = repository;
    this.sessionId = sessionId;
    this.forceRefresh = forceRefresh;
  }

  @Override
  public final Completable invoke() {
    Completable change = repository.getRecordingService().setSeriesRecording(sessionId, forceRefresh)
        .andThen(repository.getRecordingRemoteSource().setRecordingEnabled(sessionId, forceRefresh));
    // Recordings are only fetched and synced when the series is recorded.
    return (forceRefresh ? change.andThen(repository.refresh()) : change).subscribeOn(repository.getScheduler());
  }
}
