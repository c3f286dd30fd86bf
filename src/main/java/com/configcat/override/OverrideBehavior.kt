package com.configcat.override

/**
 * Behaviour of the feature flags/settings override functionality.
 */
enum class OverrideBehavior {
    /**
     * Evaluate using local values only.
     */
    LOCAL_ONLY,

    /**
     * Evaluate using the local options and the remote values.
     * Local values will override the remote values.
     */
    LOCAL_OVER_REMOTE,

    /**
     * Evaluate using the local options and the remote values.
     * Remote values will override the local values.
     */
    REMOTE_OVER_LOCAL

}
