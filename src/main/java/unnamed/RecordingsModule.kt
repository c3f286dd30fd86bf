package unnamed

import androidx.room.Room
import com.google.gson.GsonBuilder
import dk.soltanex.npvr.data.api.NpvrApiService
import dk.soltanex.npvr.data.cache.database.NpvrDatabase
import dk.torletro.buildproperties.EndPointEnv
import dk.torletro.ott.leanback.api.recordings.DateDeserializer
import io.reactivex.schedulers.Schedulers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import dk.torletro.ott.leanback.recording.RecordingManagementDialogViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The recordingsModule that LeanbackApplication starts.
 */
val recordingsModule = module {
    // DefinitionDispatcher case 17: the nPVR cache database, file "xpvrDatabase".
    single<NpvrDatabase> { DefinitionDispatcher(17)(this, it) as NpvrDatabase }
    // KoinDefinitions2 case 18: a factory over the database's DAO.
    factory<RecordingService> { KoinDefinitions2(18)(this, it) as RecordingService }
    // AppModuleDefinition case 12: the nPVR API on its own one-minute client with the token
    // interceptor and the service-id interceptor (RecordingsRepository), and RecordingRepository3 over it
    // and the cache. Hand-written: the body's RecordingRepository3 takes a third collaborator that nothing
    // binds (a Scheduler here; the first commit passes a DurationFormatter there, which RecordingRepository3 does not take).
    single {
        val client = get<OkHttpClient>().newBuilder()
            .connectTimeout(1L, TimeUnit.MINUTES).readTimeout(1L, TimeUnit.MINUTES).writeTimeout(1L, TimeUnit.MINUTES)
            .addInterceptor(get<Interceptor>(named("SERVICE_ID_INTERCEPTOR")))
            .build()
        val api = Retrofit.Builder()
            .baseUrl(if (EndPointEnv2.current == EndPointEnv.DEVELOPMENT) "https://dev.tvservice.example/npvr/v1/" else "https://secure.tvservice.example/npvr/v1/")
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().registerTypeAdapter(Date::class.java, DateDeserializer()).create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(client)
            .build()
            .create(NpvrApiService::class.java)
        RecordingsRepository(api)
    }
    single<RecordingRepository3> { RecordingRepository3(get(), RecordingRepository(get(), get()), Schedulers.io(), get(), get()) }
    viewModel { RecordingManagementDialogViewModel(get()) }
}
