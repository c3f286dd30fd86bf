/*
 * Pairs a step number with an optional product code, null by default.
 */
package dk.torletro.ott.leanback.channelshop.model

class ChoiceGroupState(val step: Int, val productCode: String? = null)
