package dk.soltanex.common.drm

import unnamed.GetRequest
import unnamed.ObservableValue

interface DrmService {
    /**
     * Returns the DrmToken wrapper, while DrmClientRepository.getDrmToken exposes a plain String.
     */
    @GetRequest("/rest/users/drmtoken")
    fun getDrmToken(): ObservableValue<DrmToken>
}
