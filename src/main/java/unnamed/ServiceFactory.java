/*
 * Creates EventUploader instances from injected providers. Each get() asks every provider for a
 * value and passes the values to the EventUploader constructor in a fixed order. The wall-clock
 * and uptime sources always come from the shared WallTimeProvider and UptimeProvider singletons;
 * they are not constructor parameters.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ServiceFactory implements MembersProvider {
    public final Provider<Context> contextProvider;
    /**
     * This field holds the wall-clock TimeSource provider even though its name says event store.
     */
    public final Provider<TimeSource> eventStoreProvider;
    public final Provider<ValueProvider2> guardProvider;
    public final Provider<TimeSource> uptimeSourceProvider;
    public final Provider<Closeable2> closeableProvider;
    public final Provider<TaskScheduler> metadataProvider;
    public final Provider<BackendSelector> backendProvider;
    public final Provider<Executor> executorProvider;
    public final Provider<HealthMetricsStore> metricsStoreProvider;

    /**
     * The constructor's parameter order is not the uploader's argument order. The two time sources
     * are inserted between the guard and the metrics store.
     */
    public ServiceFactory(Provider contextProvider, Provider backendProvider, Provider closeableProvider, SchedulerProvider schedulerProvider, Provider executorProvider, Provider guardProvider, Provider metricsStoreProvider) {
        this.eventStoreProvider = WallTimeProvider.InstanceHolder.INSTANCE;
        this.uptimeSourceProvider = UptimeProvider.InstanceHolder.INSTANCE;
        this.contextProvider = contextProvider;
        this.backendProvider = backendProvider;
        this.closeableProvider = closeableProvider;
        this.metadataProvider = schedulerProvider;
        this.executorProvider = executorProvider;
        this.guardProvider = guardProvider;
        this.metricsStoreProvider = metricsStoreProvider;
    }

    @Override
    public final Object get() {
        // Each call builds a new uploader. Whether its dependencies are shared or fresh depends on
        // what each provider returns. The wall-clock source is passed before the uptime source,
        // and both have the same type, so swapping them would still compile.
        return new EventUploader((Context) this.contextProvider.get(), (BackendSelector) this.backendProvider.get(), (Closeable2) this.closeableProvider.get(), (TaskScheduler) this.metadataProvider.get(), (Executor) this.executorProvider.get(), (ValueProvider2) this.guardProvider.get(), (TimeSource) this.eventStoreProvider.get(), (TimeSource) this.uptimeSourceProvider.get(), (HealthMetricsStore) this.metricsStoreProvider.get());
    }
}
