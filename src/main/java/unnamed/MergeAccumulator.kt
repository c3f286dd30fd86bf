/*
 * RequestParams subclass that only passes its integer merge function to the superclass.
 */
package unnamed

class MergeAccumulator(merger: (Int, Int) -> Int) :
    RequestParams(merger)
