/*
 * A ListItem built straight from a Long, adding nothing else.
 */
package unnamed

class LongValueWrapper(value: Long) : ListItem(value)
