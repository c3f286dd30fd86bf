package unnamed

import dk.soltanex.torletro.tv.domain.model.odp.RentalMovie
import kotlinx.coroutines.flow.Flow

/**
 * The user's watchable rental movies, as the "Min side" sidebar lists them (RentalRepositoryImpl).
 */
interface RentalRepository {
    val rentalMovieFlow: Flow<List<RentalMovie>>

    fun refresh()
}
