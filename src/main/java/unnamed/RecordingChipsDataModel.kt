/*
 * Content chip carrying live and series flags, with a fixed content description.
 */
package unnamed

data class RecordingChipsDataModel(
    val isLive: Boolean,
    val isSeries: Boolean,
) : ContentChip() {

    override val contentDescription: String
        get() = "RecordingChips"

}
