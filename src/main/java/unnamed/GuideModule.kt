package unnamed

import dk.torletro.ott.leanback.api.epg.EpgServiceApi
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * The guideModule that LeanbackApplication starts. It holds the bindings of the classes now in the
 * build; the wiring issue hands them over to the app's definition bodies.
 */
val guideModule = module {
    // ModuleDefinitions c.16: the guide's EpgServiceApi on the "baseUrl" host with Gson; the
    // definition body's call adapter factory is the RxJava2 one here (getDailyEpgRx).
    single {
        EpgRepository(
            get<Retrofit>().newBuilder()
                .baseUrl(get<String>(named("baseUrl")))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                // Answers on OkHttp's thread: the paged lists' initial loads (EpgDataSource) wait for
                // them while the main thread waits in PagedList.Builder.build().
                .callbackExecutor { it.run() }
                .build()
                .create(EpgServiceApi::class.java)
        )
    }
}
