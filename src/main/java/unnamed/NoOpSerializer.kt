/*
 * A singleton Serializer that overrides nothing and keeps its interface's default behaviour.
 */
package unnamed

object NoOpSerializer : Serializer
