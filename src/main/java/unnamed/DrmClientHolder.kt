/*
 * Groups a Settings2 and a DrmClientRepository as read-only properties of one object.
 */
package unnamed

import dk.soltanex.common.drm.DrmClientRepository

class DrmClientHolder(
    val settings: Settings2,
    val drmClientRepository: DrmClientRepository
)
