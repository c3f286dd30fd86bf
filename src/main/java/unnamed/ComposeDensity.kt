/*
 * Reports density and font scale from whichever densityProvider is currently set, starting from
 * EmptyDensityProvider. createContent wraps a block in a ContentBlock and remembers it, replacing
 * any earlier one.
 */
package unnamed

class ComposeDensity : SuspendSource {
    var densityProvider: DensityProvider = EmptyDensityProvider

    override val density: Float
        get() = densityProvider.density.density

    override fun fontScale(): Float = densityProvider.density.fontScale()

    var contentBlock: ContentBlock? = null

    fun createContent(block: Experiment.Resettable.() -> Unit): ContentBlock {
        return ContentBlock().also {
            it.block = block
            contentBlock = it
        }
    }
}
