/*
 * Exposes rental movies as a flow that reloads the list each time a refresh signal is emitted. The
 * init block seeds the signal, so the first collector starts a load at once, and refresh()
 * requests another. Each load returns an empty list when not authenticated or on any exception.
 * Otherwise it keeps purchases from the last two days, queries access for each one, and keeps
 * those with access.
 */
package dk.torletro.ott.leanback.rental.data

import dk.soltanex.torletro.tv.domain.model.odp.RentalMovie
import dk.soltanex.torletro.tv.domain.model.odp.utils.DateUtil
import dk.soltanex.torletro.tv.domain.model.odp.utils.TimeKeeper
import dk.torletro.ott.leanback.api.odp.OdpDataSource

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map

import org.joda.time.DateTime
import org.joda.time.Days

import unnamed.CrashReporter2
import unnamed.RentalRepository
import unnamed.TokenSource

class RentalRepositoryImpl(
        private val odpDataSource: OdpDataSource,
        private val rentalAccess: TokenSource,
) :
        RentalRepository {

    /**
     * The replay slot lets a collector that subscribes after an emit still receive the latest
     * signal and load once.
     */
    private val refreshSignal = MutableSharedFlow<Unit>(replay = 1)

    /**
     * Each collector runs its own map, so two collectors cause two full fetches per signal.
     */
    override val rentalMovieFlow = refreshSignal.map { getRentalMovies() }

    init {
        refreshSignal.tryEmit(Unit)
    }

    override fun refresh() {
        refreshSignal.tryEmit(Unit)
    }

    private suspend fun getRentalMovies(): List<RentalMovie> =
            try {
                if (!rentalAccess.isAuthenticated()) emptyList()
                else {
                    odpDataSource
                            .getRentalMovies()
                            .body()
                            ?.takeIf { it.isNotEmpty() }
                            ?.mapNotNull { getMovieIfWatchable(it) }
                            ?.filter { it.hasAccess }
                            ?: emptyList()
                }
            } catch (e: Exception) {
                // The per-movie access calls also fail into this handler, so one failing movie
                // empties the whole result.
                CrashReporter2.recordException(
                        Exception("Failed to fetch rental movies from heart menu - $e")
                )
                emptyList()
            }

    // Only rentals purchased at most two days ago are checked for current access.
    private suspend fun getMovieIfWatchable(movie: RentalMovie): RentalMovie? {
        val convertedTimeStamp = DateUtil().convertFromUtcToMilliseconds(movie.timestamp)
        val purchaseDate = DateTime(convertedTimeStamp)
        val now = DateTime(TimeKeeper.getNow())
        // Whole days only: bought 2 days 23 hours ago gives 2 and is kept, while exactly 3 days
        // gives 3 and returns null.
        if (Days.daysBetween(purchaseDate, now).days > 2) return null

        val movieId = movie.movieInfo.id
        return odpDataSource
                .getMovieAccessSuspend(movieId, System.currentTimeMillis())
                .body()
                ?.let { movie.copy(hasAccess = it.access, expiresIn = it.expiresinsec) }
    }
}
