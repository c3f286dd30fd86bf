package unnamed

import androidx.fragment.app.Fragment
import dk.soltanex.torletro.tv.domain.model.odp.MovieInfo
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Opens the movie a barker channel of the channels page points at, once its info has loaded; a
 * failed load, or a fragment no longer attached, opens nothing.
 */
class MovieInfoConsumer(private val fragment: Fragment) : Callback<MovieInfo> {

    override fun onResponse(call: Call<MovieInfo>, response: Response<MovieInfo>) {
        val movie = response.body() ?: return
        val activity = fragment.activity ?: return
        ContentLauncher.launchDefault(activity, movie.id, movie.outputType)
    }

    override fun onFailure(call: Call<MovieInfo>, t: Throwable) {
        CrashReporter.logger.d(t)
    }
}
