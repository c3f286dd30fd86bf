package unnamed

import com.google.gson.Gson
import dk.torletro.buildproperties.EndPointEnv
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The networkModule that LeanbackApplication starts. It holds the bindings of the classes now in the
 * build; the wiring issue hands them over to the app's definition bodies.
 */
val networkModule = module {
    single { Gson() }

    // The ODP host. Only DEVELOPMENT gets the development host; staging and production both use
    // the secure host.
    single(named("baseUrl")) {
        when (EndPointEnv2.current) {
            EndPointEnv.DEVELOPMENT -> "https://dev.streaming.example/"
            else -> "https://secure.streaming.example/"
        }
    }
}
