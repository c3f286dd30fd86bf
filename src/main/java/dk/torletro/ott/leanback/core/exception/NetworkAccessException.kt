/*
 * Network failure from withResponse that is still catchable as IOException.
 */
package dk.torletro.ott.leanback.core.exception

import java.io.IOException

class NetworkAccessException(message: String) : IOException(message)
