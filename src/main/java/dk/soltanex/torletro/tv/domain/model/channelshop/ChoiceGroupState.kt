/*
 * Pairs a step number with an optional product code that is null by default.
 */
package dk.soltanex.torletro.tv.domain.model.channelshop

data class ChoiceGroupState(
    val step: Int,
    val productCode: String? = null,
)
