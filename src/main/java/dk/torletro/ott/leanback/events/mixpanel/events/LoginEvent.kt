/*
 * Describes a login and flags guest sessions; a null event name becomes EMPTY_STRING before it
 * reaches MixPanelEvent.
 */
package dk.torletro.ott.leanback.events.mixpanel.events

data class LoginEvent(val eventName: String? = EMPTY_STRING,
                      private val _alias: String? = EMPTY_STRING,
                      val isGuest: Boolean = false ) : MixPanelEvent(eventName ?: EMPTY_STRING) {
    /**
     * Non-null view of _alias that substitutes EMPTY_STRING for null.
     */
    val alias: String
        get() = _alias ?: EMPTY_STRING
}
