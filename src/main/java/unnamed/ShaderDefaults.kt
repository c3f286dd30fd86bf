/*
 * Each call returns a new ShaderProgramProvider constructed with the argument 8.
 */
package unnamed

object ShaderDefaults {
    fun shaderPrograms(): ShaderProgramProvider = ShaderProgramProvider(8)
}
