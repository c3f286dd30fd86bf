/*
 * Finds promo teaser requests in a configuration's navigation tree. Each property looks for a
 * top-level navigation entry with a fixed GUID, then a child with a fixed GUID. It returns the
 * first request in that child that is flagged as a teasers template. The three properties differ
 * only in their GUID pair.
 */
package dk.torletro.ott.leanback.extensions

import dk.soltanex.torletro.tv.domain.model.odp.Configuration
import dk.soltanex.torletro.tv.domain.model.odp.Request

val Configuration.currentTvPromoRequest: Request?
    get() {
        // GUIDs must match exactly. If a matching entry holds no teasers request, the search goes
        // on through later entries and children with the same GUID.
        for (nav in navigation) {
            if (nav.guid == "1b5967f3-403a-44c7-b9ad-19d8b331f69e") {
                for (child in nav.children) {
                    if (child.guid == "5cdb229b-2e0d-4ff5-84af-59d883935edc") {
                        for (request in child.requests) {
                            if (request.isTeasersTemplate) {
                                // This return exits all three loops, so the first teasers request
                                // in traversal order wins.
                                return request
                            }
                        }
                    }
                }
            }
        }
        // Reached when navigation is empty or when no matching entry and child yields a teasers
        // template request.
        return null
    }

val Configuration.currentMoviePromoRequest: Request?
    get() {
        for (nav in navigation) {
            if (nav.guid == "4ad7a29c-d21a-4251-a010-91c700b101e5") {
                for (child in nav.children) {
                    if (child.guid == "bfd36c3a-938d-499c-808e-b057a6135298") {
                        for (request in child.requests) {
                            if (request.isTeasersTemplate) {
                                return request
                            }
                        }
                    }
                }
            }
        }
        return null
    }

val Configuration.currentTvShowPromoRequest: Request?
    get() {
        for (nav in navigation) {
            if (nav.guid == "b2fd8216-0eee-4449-9445-c8f439ec1d6a") {
                for (child in nav.children) {
                    if (child.guid == "acdef23a-6cef-8888-808e-bd652ecad009") {
                        for (request in child.requests) {
                            if (request.isTeasersTemplate) {
                                return request
                            }
                        }
                    }
                }
            }
        }
        return null
    }
