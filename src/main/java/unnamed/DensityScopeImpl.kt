/*
 * A plain mutable holder for graphics layer properties, all starting at zero, false or unset. Its
 * density and fontScale are read through a Density that has to be assigned first.
 */
package unnamed

/** Holds graphics layer properties; density values come from [graphicsDensity]. */
class DensityScopeImpl : GraphicsLayerScope {
    override var scaleX = 0f
    override var scaleY = 0f
    override var alpha = 0f
    override var translationX = 0f
    override var translationY = 0f
    override var shadowElevation = 0f
    override var ambientShadowColor = 0L
    override var spotShadowColor = 0L
    override var rotationX = 0f
    override var rotationY = 0f
    override var rotationZ = 0f
    override var cameraDistance = 0f
    override var transformOrigin = 0L
    override lateinit var shape: Shape
    override var clip = false
    override var compositingStrategy = 0
    var graphicsDensity: Density? = null

    /**
     * This throws if graphicsDensity is still null when either property is read.
     */
    override val density: Float
        get() = graphicsDensity!!.density
    override val fontScale: Float
        get() = graphicsDensity!!.fontScale
}
