package unnamed

import android.content.Context
import android.net.ConnectivityManager
import dk.soltanex.common.drm.DrmService
import dk.soltanex.progress.ProgressRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * The definition bodies the registrars name BeanFactories(n): each case builds the class its
 * registration declares, from the scope's bindings.
 */
class BeanFactories(val value: Int) : (Scope, ParametersHolder) -> Any {

    override fun invoke(scope: Scope, params: ParametersHolder): Any = when (value) {
        // The system's connectivity service (SwitchingFunction case 4).
        4 -> scope.androidContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Watch progress over the ODP bookmarks and the device's progress database (SwitchingFunction case 10).
        20 -> ProgressRepository(scope.get(), scope.get())
        // The DRM token call, an Rx Single on the shared ODP Retrofit (SwitchingFunction case 11).
        21 -> scope.get<Retrofit>().create(DrmService::class.java)
        else -> throw IllegalArgumentException("BeanFactories has no case $value")
    }
}
