package unnamed

import dk.torletro.ott.leanback.rental.data.RentalRepositoryImpl
import org.koin.dsl.module

/**
 * The purchaseModule that LeanbackApplication starts. It holds the bindings of the classes now in the
 * build; the wiring issue hands them over to the app's definition bodies.
 */
val purchaseModule = module {
    // The rented movies of the sidebar's heart menu; nothing in the definition bodies builds it.
    single<RentalRepository> { RentalRepositoryImpl(get(), get()) }
}
