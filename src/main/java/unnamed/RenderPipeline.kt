/*
 * Defines a pipeline with five named phases in the order Before, State, Transform, Render, Send.
 * It always reports itself enabled.
 */
package unnamed

class RenderPipeline : PhasedPipeline<Any, RequestBuilder>(BEFORE, STATE, TRANSFORM, RENDER, SEND) {
  private val enabled = true
  override fun isEnabled(): Boolean {
    return this.enabled
  }

  companion object {
    val BEFORE: Phase = Phase("Before")
    val STATE: Phase = Phase("State")
    val TRANSFORM: Phase = Phase("Transform")
    val RENDER: Phase = Phase("Render")
    val SEND: Phase = Phase("Send")
  }
}
