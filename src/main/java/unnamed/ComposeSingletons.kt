/*
 * Exposes, as a static JVM field, the ComposableLambdaImpl read once from the tooling's
 * ComposeViewAdapter singletons class.
 */
package unnamed

import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.tooling.`ComposableSingletons$ComposeViewAdapterKt`

object ComposeSingletons {

    @JvmField
    val composableLambda: ComposableLambdaImpl = `ComposableSingletons$ComposeViewAdapterKt`.a
}
