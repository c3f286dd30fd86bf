package unnamed

import org.koin.dsl.module

/**
 * The guideModule that LeanbackApplication starts.
 */
val guideModule = module {
    // ModuleDefinitions c.16: the guide's EpgServiceApi on the unqualified OkHttpClient (with its
    // DefaultHeadersInterceptor), the "baseUrl" host, Gson and RxJava2 calls (getDailyEpgRx). Its own
    // Retrofit sets no callback executor, so off Dalvik (on this machine) calls answer on OkHttp's
    // thread: the paged lists' initial loads (EpgDataSource) wait for them while the main thread
    // waits in PagedList.Builder.build().
    single { ModuleDefinitions(16)(this, it) as EpgRepository }
}
