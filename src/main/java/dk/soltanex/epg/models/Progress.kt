package dk.soltanex.epg.models

import java.io.Serializable

/**
 * The "progress" object of a program in the EPG response.
 */
class Progress : Serializable
