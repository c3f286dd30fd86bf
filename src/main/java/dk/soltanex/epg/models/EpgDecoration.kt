package dk.soltanex.epg.models

/**
 * A decoration shown on a program in the guide.
 */
interface EpgDecoration
