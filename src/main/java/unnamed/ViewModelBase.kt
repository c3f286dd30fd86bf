package unnamed

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel

/**
 * A view model that holds the application, for work that needs a context but must not keep an
 * activity.
 */
abstract class ViewModelBase(val application: Application) : ViewModel() {
    val context: Context
        get() = application
}
