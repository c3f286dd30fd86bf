/*
 * Loads one movie's info and then asks for the same id's access flag, chaining the two calls so
 * the access request starts only after the info request emits. The info request is subscribed on
 * the IO scheduler, and the result is observed on the Android main thread. There, a stored
 * bookmark's percentage is applied, and the movie goes to ContentCallbacks.onContentLoaded. An
 * error in the info request ends in onContentLoadFailed instead.
 */
package dk.torletro.ott.leanback.core.repo

import android.content.Context
import dk.torletro.ott.leanback.api.odp.OdpApi
import dk.torletro.ott.leanback.core.app.LeanbackApplication
import dk.soltanex.torletro.tv.domain.model.odp.MovieInfo
import dk.torletro.ott.leanback.util.BookmarkManager
import dk.torletro.ott.leanback.util.ContentCallbacks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MovieRepo {

    /**
     * The same MovieInfo instance is mutated at each step and passed on, because apply returns its
     * receiver.
     */
    fun load(id: String, callbacks: ContentCallbacks) {
        OdpApi.getInstance(LeanbackApplication.getInstance() as Context)
                .getMovieInfoRx(id)
                .subscribeOn(Schedulers.io())
                .flatMap<MovieInfo> { movie ->
                    OdpApi.getInstance(LeanbackApplication.getInstance() as Context).getMovieAccessRx(id)
                            .map { access ->
                                movie.apply {
                                    hasAccess = access.access
                                }
                            }
                            // Access lookup failures fall back to denying access
                            .onErrorReturn {
                                movie.apply {
                                    hasAccess = false
                                }
                            }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ movie ->
                    if (BookmarkManager.hasBookmark(movie.id)) {
                        // The bookmark's percentage becomes the movie's progress before delivery.
                        // Movies without a bookmark keep their existing values.
                        val bookmark = BookmarkManager.getBookmark(movie.id)
                        movie.apply {
                            progress = bookmark.percentage
                        }
                    }

                    // This runs on the main thread because of observeOn above.
                    callbacks.onContentLoaded(movie)
                }, {
                    // Only info-request errors reach this point; onErrorReturn turns access-lookup
                    // errors into a denied movie.
                    callbacks.onContentLoadFailed()
                })
    }
}
