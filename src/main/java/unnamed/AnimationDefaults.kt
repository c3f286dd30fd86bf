/*
 * Shares one spring spec: stiffness 400, visibility threshold at offset (1, 1).
 */
package unnamed

object AnimationDefaults {


    val defaultSpringSpec = spring(stiffness = 400.0f, visibilityThreshold = PackedOffset(packOffset(1, 1)))
}
