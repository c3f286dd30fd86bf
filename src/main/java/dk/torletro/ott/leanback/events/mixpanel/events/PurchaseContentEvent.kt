/*
 * Pairs a purchase event name with its Content and payment type; a null name or payment type is
 * read as an empty string.
 */
package dk.torletro.ott.leanback.events.mixpanel.events

import dk.torletro.ott.leanback.events.mixpanel.Content

data class PurchaseContentEvent (
        val eventName : String? = "",
        val content: Content,
        private val _paymentType : String? = ""
)
    : MixPanelEvent(eventName?:""){

    val paymentType: String
        get() = _paymentType?:""

}
