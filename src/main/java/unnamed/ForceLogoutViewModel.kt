package unnamed

import androidx.lifecycle.ViewModel
import dk.soltanex.features.domain.CommonFeatureConfig

/**
 * The forced-logout screen: the link shown as text and QR code comes from the ForceLogoutUrl
 * feature value; Back runs close, which the fragment passes in to finish its activity.
 */
class ForceLogoutViewModel(
    private val close: () -> Unit,
    features: FeatureStore,
) : ViewModel() {

    val link: String? = features.getValue(CommonFeatureConfig.ForceLogoutUrl)

    fun onBack() {
        close()
    }
}
