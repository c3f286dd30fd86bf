/*
 * Growable queue of ints held in a power-of-two array, with head and tail indices wrapped by a
 * mask. addLast writes at tail and doubles the array as soon as tail reaches head. get reads
 * relative to head, and size works out the count from the two indices.
 */
package unnamed;

public final class IntRingBuffer {
   public int head;
   public int tail;
   public int mask;
   public int[] operator;

   public IntRingBuffer() {
      // 8 has exactly one set bit, so capacity is 8 and mask is 7. The other branch would round up
      // to the next power of two.
      int capacity = Integer.bitCount(8) != 1 ? Integer.highestOneBit(7) << 1 : 8;
      this.mask = capacity - 1;
      this.operator = new int[capacity];
   }

   public final void addLast(int value) {
      int[] elements = this.operator;
      int index = this.tail;
      elements[index] = value;
      int nextTail = this.mask & index + 1;
      this.tail = nextTail;
      // The array is never left full, because head == tail would read as empty. Growth happens on
      // the same call that fills the last slot.
      if (nextTail == this.head) {
         int length = elements.length;
         int headCount = length - this.head;
         int newCapacity = length << 1;
         // Doubling past Integer.MAX_VALUE gives a negative length, and that case throws instead
         // of allocating.
         if (newCapacity < 0) {
            throw new RuntimeException("Max array capacity exceeded");
         } else {
            int[] grown = new int[newCapacity];
            // The run from head to the end is copied first, then the wrapped part from 0 to head,
            // so logical order starts at index 0. Example: length 8 and head 3 move slots 3..7 to
            // 0..4 and slots 0..2 to 5..7, then tail becomes 8 in a 16-slot array.
            System.arraycopy(elements, this.head, grown, 0, headCount);
            System.arraycopy(this.operator, 0, grown, headCount, this.head);
            this.operator = grown;
            this.head = 0;
            this.tail = elements.length;
            this.mask = grown.length - 1;
         }
      }
   }

   public final int get(int position) {
      if (position < 0 || position >= this.size()) {
         throw new ArrayIndexOutOfBoundsException();
      } else {
         int[] elements = this.operator;
         int index = this.head + position;
         return elements[this.mask & index];
      }
   }

   public final int size() {
      // The subtraction binds before the mask, which handles wrap-around: tail 2, head 6 and mask
      // 7 give (2 - 6) & 7 = 4.
      return this.tail - this.head & this.mask;
   }
}
