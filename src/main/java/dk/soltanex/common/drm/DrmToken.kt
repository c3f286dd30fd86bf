/*
 * Response body holding the DRM token string that DrmService returns.
 */
package dk.soltanex.common.drm

data class DrmToken(val token: String)
