/*
 * Flattens a sequence lazily: each source item goes through transformer, the result goes through
 * the iterator function, and the elements produced are yielded in order. The returned iterator
 * pulls source items only as needed. A three-state flag means repeated hasNext calls do no extra
 * work.
 */
package unnamed

internal class FlatMapSequence<T, R, E>(
        val sequence: ObjectIterable<T>,
        val transformer: Function1<T, R>,
        val iterator: Function1<R, Iterator<E>>
) : ObjectIterable<E>
{
    override fun iterator(): Iterator<E>
    {
        return object : Iterator<E>
        {
            private val iterator = sequence.iterator()
            private var itemIterator: Iterator<E>? = null
            private var state = 0 // 0 = calculate next iterator, 1 = iterate iterator, 2 = done

            /**
             * Skips sub-iterators that start empty, so sources giving [1,2], [] and [3] yield 1,
             * 2, 3. At the end it drops the last sub-iterator and marks the iterator done.
             */
            private fun getNextIterator(): Boolean
            {
                val current = itemIterator
                if (current != null && current.hasNext())
                {
                    state = 1
                    return true
                }
                while (iterator.hasNext())
                {
                    val next = iterator.next()
                    val subIterator = this@FlatMapSequence.iterator(transformer(next))
                    if (subIterator.hasNext())
                    {
                        itemIterator = subIterator
                        state = 1
                        return true
                    }
                }
                state = 2
                itemIterator = null
                return false
            }

            override fun hasNext(): Boolean
            {
                return when (state)
                {
                    1 -> true
                    2 -> false
                    else -> getNextIterator()
                }

            }

            override fun next(): E
            {
                if(state == 2)
                    throw NoSuchElementException()

                if (state == 0)
                {
                    if (!getNextIterator())
                        throw NoSuchElementException()
                }

                // Resetting to 0 makes the next hasNext recheck the current sub-iterator before it
                // pulls another source item.
                state = 0
                val result = itemIterator!!.next()
                return result
            }
        }
    }
}
