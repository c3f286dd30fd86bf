/*
 * Holds a fragment id plus its optional navigation target and saved bundle.
 */
package unnamed

import android.os.Bundle

class SavedScreenState(val fragmentId: Int) {

    var navigationTarget: NavigationTarget? = null
    var savedState: Bundle? = null
}
