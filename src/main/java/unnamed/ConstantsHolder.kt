package unnamed

/**
 * One shared Constants instance, created when this file's properties initialize.
 */
val instance = Constants();
