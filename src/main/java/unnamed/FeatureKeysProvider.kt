/*
 * Exposes a set of feature key strings, whose contents each implementer decides.
 */
package unnamed

interface FeatureKeysProvider {
    val featureKeys: Set<String>
}
