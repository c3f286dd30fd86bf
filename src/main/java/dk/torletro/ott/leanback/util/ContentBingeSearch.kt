/*
 * Finds the item to binge after a given content and reports it, or null, to the callback. The
 * search starts as soon as the object is constructed. A TV series goes through an Rx chain: it
 * fetches the show on an io thread, picks the next movie id, loads that movie's info and delivers
 * the result on the main thread. A TV program goes through an enqueued Retrofit call for its
 * program series. Any other content type gets null at once.
 */
package dk.torletro.ott.leanback.util

import dk.torletro.ott.leanback.api.odp.OdpApi
import dk.soltanex.torletro.tv.domain.model.odp.ProgramSeries
import dk.torletro.ott.leanback.core.app.LeanbackApplication
import dk.torletro.ott.leanback.core.model.Content
import dk.soltanex.torletro.tv.domain.model.core.ContentType

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ContentBingeSearch(content: Content<*>, callback: BingeCallback) {

  init {
    when (content.outputType.getContentType()) {
      ContentType.TV_SERIES -> {
        OdpApi.getInstance(LeanbackApplication.getInstance())
                .getTvShowRx(content.asMovieInfo().episodeInfo?.tvShowId ?: "")
                .subscribeOn(Schedulers.io())
                .map { tvShow ->
                  // Picks the movie following the current one across all packages
                  var found = false
                  // Stays empty when the current movie is last or not found; the check below then
                  // throws, which sends the chain to the null callback.
                  var id = ""
                  outer@ for (pkg in tvShow.packages) {
                    for (movie in pkg.moviesInPackage) {
                      if (found) {
                        id = movie
                        break@outer
                      }
                      // The flag is set after the check, so the movie after the match is the one
                      // taken. For example, with [a, b, c] and current b, the result is c. A match
                      // at the end of one package picks the first movie of the next package.
                      found = movie == content.id
                    }
                  }
                  if (id.isEmpty()) {
                    throw RuntimeException("No next item to binge watch")
                  }
                  id
                }
                .flatMap { nextMovieId ->
                  OdpApi.getInstance(LeanbackApplication.getInstance()).getMovieInfoRx(nextMovieId)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ movieInfo -> callback.onBingeResult(Content(movieInfo)) }) { callback.onBingeResult(null) }
      }
      ContentType.TV_PROGRAM ->
        if (!content.isProgram() || !ProgramUtil.canBinge(content.asProgram())) {
          callback.onBingeResult(null)
        }
        else {
          OdpApi.getInstance(LeanbackApplication.getInstance()).getProgramSeries(content.asProgram().seriesId.toString()).enqueue(object : Callback<ProgramSeries> {
            override fun onResponse(call: Call<ProgramSeries>?, response: Response<ProgramSeries>?) {
              var found = false
              if (response?.isSuccessful == true) {
                val programs = response.body()?.series?.firstOrNull()?.programs
                // Only bingeable programs count, sorted by begin time, so the result is the next
                // bingeable airing after the current program.
                for (program in programs.orEmpty().filter { ProgramUtil.canBinge(it) }.sortedBy { it.begin }) {
                  if (found) {
                    callback.onBingeResult(Content(program))
                    return
                  }
                  found = content.id == program.id
                }
              }
              // Reached on a failed response, a missing body or series, or when no program follows
              // the current one.
              callback.onBingeResult(null)
            }

            override fun onFailure(call: Call<ProgramSeries>?, t: Throwable?) {
              callback.onBingeResult(null)
            }
          })
        }
      else -> callback.onBingeResult(null)
    }
  }

}
