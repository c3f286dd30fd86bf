/*
 * Defines a semantics key for a DesignInfoProvider and a matching property on any
 * SemanticsPropertyReceiver.
 */
package unnamed

import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.DesignInfoProvider

/** The semantic key for design info */
val designInfoKey: SemanticsPropertyKey<DesignInfoProvider> =
  SemanticsPropertyKey("DesignInfoProvider")

/**
 * Delegated to designInfoKey, so assigning it stores the provider under that key.
 */
var SemanticsPropertyReceiver.designInfoProvider by designInfoKey
