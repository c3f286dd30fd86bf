/*
 * Loads the subscription list once, at creation, into a state flow the screen observes. It also
 * carries the callbacks and version name that the fragment supplies. selectedIndex uses the user
 * id to choose the starting row.
 */
package dk.torletro.subscriptions.ui.fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dk.torletro.subscriptions.data.model.TvSubscription
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import unnamed.RenderController

class SubscriptionsViewModel internal constructor(
    val clickAction: (String) -> Unit,
    val logout: () -> Unit,
    val versionName: String,
    private val subscriptionsRepository: RenderController,
) : ViewModel() {

    private val mutableSubscriptions = MutableStateFlow<List<TvSubscription>>(emptyList())
    val subscriptions: StateFlow<List<TvSubscription>> = mutableSubscriptions

    init {
        viewModelScope.launch {
            mutableSubscriptions.value = subscriptionsRepository.getSubscriptions()
        }
    }

    /**
     * For service ids [a, b, c] and user id b, the result is 1. With no match, or while the list
     * is still empty before loading ends, the result is DEFAULT_POSITION (0).
     */
    fun selectedIndex(): Int = subscriptions.value
        .indexOfFirst { it.serviceId == subscriptionsRepository.getUserId() }
        .takeIf { it >= 0 } ?: SubscriptionsFragment.DEFAULT_POSITION

}
