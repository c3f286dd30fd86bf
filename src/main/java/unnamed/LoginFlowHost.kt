package unnamed

import androidx.fragment.app.Fragment

/** The activity that hosts a login screen and hears how it ended. */
interface LoginFlowHost {
    fun onLoginCompleted()

    fun onLoginCancelled()
}

/** This fragment's activity as its login host, or null when it is none. */
fun Fragment.findContainerActivity(): LoginFlowHost? = activity as? LoginFlowHost
