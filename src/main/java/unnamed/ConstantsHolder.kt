package unnamed

/**
 * The one shared Constants object, read when this file's properties initialize.
 */
val instance = Constants;
