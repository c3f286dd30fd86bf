package unnamed

import androidx.navigation.NavOptions
import androidx.navigation.navOptions

/**
 * Navigation options used for moves between the app's destinations: a cross-fade both ways.
 */
object DefaultNavOptions {
    val options: NavOptions = navOptions {
        anim {
            enter = android.R.animator.fade_in
            exit = android.R.animator.fade_out
            popEnter = android.R.animator.fade_in
            popExit = android.R.animator.fade_out
        }
    }
}
