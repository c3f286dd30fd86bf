/*
 * Trims repeated runs from stack traces, gates logging under the FirebaseCrashlytics tag, and
 * offers static array, hex and byte-escaping helpers. filter scans a stack once and keeps a map
 * from each element to its latest index. A repeat of the run between two sightings is copied only
 * while fewer than ten copies exist. Every log call passes through isLoggable. The companion's
 * array helpers size their output from Collection.size but follow the iterator, growing or
 * trimming when the two disagree.
 */
package unnamed

import android.util.Log
import com.google.protobuf.ByteString
import kotlin.reflect.jvm.internal.impl.types.Variance

open class CrashlyticsHelpers() : FlagSupplier, StackTraceFilter, SupportContract, MessageInfoFactory {
  constructor(variant: Int) : this()

  override val config: Any?
    get() {
      val flags = FlagRegistry.flags
      return com.google.android.gms.internal.measurement.r0.b.zza().i()
    }

  override fun isIgnoredClass(type: Class<*>) = false
  /**
   * Always throws IllegalStateException; isIgnoredClass answers false for every type.
   */
  override fun resolveClass(type: Class<*>) = error("This should never be called.")

  /**
   * For [a,b,a,b,a,b,c], a at index 2 was last seen at 0, so the two-frame run [a,b] is checked
   * against stack[2..3]; it matches, is copied, and the scan jumps to index 4. With fewer than ten
   * repeats, newSize ends equal to stack.size and the input array itself is returned.
   */
  override fun filter(stack: Array<StackTraceElement>): Array<StackTraceElement> {
    var newSize = 0
    // Copies of the current run, original included; appending any single frame resets it to 1, so
    // only back-to-back repeats add up.
    var seen = 1
    val seenElements = HashMap<StackTraceElement, Int>()
    val buff = arrayOfNulls<StackTraceElement>(stack.size)
    var i = 0
    while (i < stack.size) {
      val e = stack[i]
      var skipFrom = i
      val seenIndex = seenElements[e]
      if (seenIndex != null) {
        val start = seenIndex
        val size = i - start
        // A repeat that would run past the end of the stack is not checked; the frame is kept as
        // an ordinary one.
        if (i + size <= stack.size) {
          var j = 0
          while (j < size) {
            if (stack[start + j] != stack[i + j]) {
              break
            }
            j++
          }
          if (j == size) {
            // Repeated sequence: keep at most 10 copies of it, then jump past it
            skipFrom = i - seenIndex
            if (seen < 10) {
              System.arraycopy(stack, i, buff, newSize, skipFrom)
              newSize += skipFrom
              ++seen
            }
            // Sets i to the frame just after the matched run (i + size), and records i as e's
            // latest index, so the next repeat is measured against this copy.
            skipFrom += i - 1
            seenElements[e] = i
            i = skipFrom + 1
            continue
          }
        }
      }

      buff[newSize++] = stack[i]
      seen = 1
      i = skipFrom
      seenElements[e] = i

      i++
    }

    val out = arrayOfNulls<StackTraceElement>(newSize)
    System.arraycopy(buff, 0, out, 0, newSize)
    @Suppress("UNCHECKED_CAST")
    return if (newSize < stack.size) out as Array<StackTraceElement> else stack
  }

  /**
   * INFO and higher levels are always logged; DEBUG and VERBOSE depend on Log.isLoggable for the
   * tag.
   */
  fun isLoggable(lvl: Int) = lvl >= Log.INFO || Log.isLoggable(TAG, lvl)

  /**
   * Every argument but erasedUpperBound is ignored.
   */
  fun createProjection(
    parameter: TypeParameterRef?,
    typeAttr: TypeAttributes,
    typeParameterUpperBoundEraser: UpperBoundEraser,
    erasedUpperBound: KotlinTypeRef,
  ): TypeProjection = TypeProjectionImpl(erasedUpperBound, Variance.OUT_VARIANCE)

  fun logDebug(msg: String?) {
    if (isLoggable(Log.DEBUG)) {
      Log.d(TAG, msg, null)
    }
  }

  fun logVerbose(msg: String?) {
    if (isLoggable(Log.VERBOSE)) {
      Log.v(TAG, msg, null)
    }
  }

  /**
   * The tag argument becomes the log message under the fixed TAG, with e as the throwable.
   */
  fun logWarning(
    tag: String?,
    e: Exception?,
  ) {
    if (isLoggable(Log.WARN)) {
      Log.w(TAG, tag, e)
    }
  }

  companion object {
    private const val TAG = "FirebaseCrashlytics"

    @JvmField
    var instance: CrashlyticsHelpers? = null
    @JvmField
    val EMPTY_ARRAY: Array<Any?> = arrayOf<Any?>()
    @JvmField
    val placeholderE: CrashlyticsHelpers = CrashlyticsHelpers(0)
    @JvmField
    val placeholderF: CrashlyticsHelpers = CrashlyticsHelpers(0)
    @JvmField
    var sharedLogger: SharedLogger? = null

    @JvmField
    val placeholderG: CrashlyticsHelpers = CrashlyticsHelpers(0)
    @JvmField
    val placeholderH: CrashlyticsHelpers = CrashlyticsHelpers(0)
    @JvmField
    val placeholderI: CrashlyticsHelpers = CrashlyticsHelpers(0)

    /**
     * Empty input returns the shared EMPTY_ARRAY. If size() says 2 but three elements come, the
     * array grows after the second to (2*3+1) ushr 1 = 3; if only one comes, copyOf(1) trims it.
     */
    @JvmStatic
    fun toObjectArray(toCopy: Collection<*>): Array<Any?> {
      val size = toCopy.size
      if (size == 0) {
        return EMPTY_ARRAY
      }
      val it = toCopy.iterator()
      if (!it.hasNext()) {
        return EMPTY_ARRAY
      }
      var result = arrayOfNulls<Any>(size)
      var i = 0
      while (true) {
        result[i] = it.next()
        i++
        if (i >= result.size) {
          if (!it.hasNext()) {
            return result
          }
          // Grows by about half; if that overflows to no more than i, the fixed cap is used, and
          // OutOfMemoryError is thrown once i reaches it.
          var newCapacity = i * 3 + 1 ushr 1
          if (newCapacity <= i) {
            newCapacity = 2147483645
            if (i >= 2147483645) throw OutOfMemoryError()
          }
          result = result.copyOf(newCapacity)
        } else if (!it.hasNext()) {
          return result.copyOf(i)
        }
      }
    }

    @JvmField
    val HEX_UPPER =
      charArrayOf(
        '0',
        '1',
        '2',
        '3',
        '4',
        '5',
        '6',
        '7',
        '8',
        '9',
        'A',
        'B',
        'C',
        'D',
        'E',
        'F',
      )

    @JvmField
    val HEX_LOWER =
      charArrayOf(
        '0',
        '1',
        '2',
        '3',
        '4',
        '5',
        '6',
        '7',
        '8',
        '9',
        'a',
        'b',
        'c',
        'd',
        'e',
        'f',
      )

    /**
     * High nibble first; the masks strip sign extension, so byte -1 gives 15 and 15, written "FF".
     */
    @JvmStatic
    fun toHexString(bytes: ByteArray): String {
      val c = bytes.size
      val sb = StringBuilder(c + c)
      for (i in 0 until c) {
        sb.append(HEX_UPPER[bytes[i].toInt().and(0xf0).ushr(4)])
        sb.append(HEX_UPPER[bytes[i].toInt().and(0x0f)])
      }
      return sb.toString()
    }

    @Suppress("NOTHING_TO_INLINE")
    @JvmStatic
    inline fun intsEqual(a: Int, b: Int): Boolean {
      return b.toInt() == a.toInt()
    }

    /**
     * Printable ASCII is kept, the listed control characters, quotes and backslash get named
     * escapes, and everything else, negative bytes included, becomes a backslash and three octal
     * digits.
     */
    @JvmStatic
    fun escapeBytes(bytes: ByteString): String {
      val builder = StringBuilder(bytes.size())
      for (i in 0 until bytes.size()) {
        val b = bytes.d(i)
        when (b.toInt()) {
          0x07 -> builder.append("\\a")
          0x08 -> builder.append("\\b")
          0x09 -> builder.append("\\t")
          0x0a -> builder.append("\\n")
          0x0b -> builder.append("\\v")
          0x0c -> builder.append("\\f")
          0x0d -> builder.append("\\r")
          0x22 -> builder.append("\\\"")
          0x27 -> builder.append("\\\'")
          0x5c -> builder.append("\\\\")
          else ->
            if (b.toInt() >= 0x20.toByte() && b.toInt() <= 0x7e.toByte()) {
              builder.append((b.toInt() and 0xff).toChar())
            } else {
              builder.append('\\')
              // Only low bits survive the masks, so byte -56 prints as \310 and byte 1 as \001.
              builder.append((48 + ((b.toInt() ushr 6) and 3)).toChar())
              builder.append((48 + ((b.toInt() ushr 3) and 7)).toChar())
              builder.append((48 + (b.toInt() and 7)).toChar())
            }
        }
      }
      return builder.toString()
    }

    /**
     * Two distinct Generic reasons count as equivalent; any other pair must be equal.
     */
    @JvmStatic
    fun isEquivalentTo(
      first: ShutdownSignal.Reason,
      second: ShutdownSignal.Reason
    ): Boolean {
      return when {
        first == second -> true
        first is ShutdownSignal.Reason.Generic && second is ShutdownSignal.Reason.Generic -> true
        else -> false
      }
    }

    /**
     * When the collection fits, array itself is filled and a null is written after the last
     * element: five slots and three elements return the same array with slot 3 null. Otherwise a
     * new array of array's component type is allocated.
     */
    @JvmStatic
    fun <T> toTypedArray(collection: Collection<*>, array: Array<T?>): Array<T?> {
      val size = collection.size
      var result = array
      if (size == 0) {
        if (result.size > 0) result[0] = null
      } else {
        val it = collection.iterator()
        if (!it.hasNext()) {
          if (result.size > 0) result[0] = null
        } else {
          var oa = if (size <= result.size) {
            result
          } else {
            @Suppress("UNCHECKED_CAST")
            java.lang.reflect.Array.newInstance(result::class.java.componentType!!, size) as Array<T?>
          }

          var i = 0
          while (true) {
            @Suppress("UNCHECKED_CAST")
            oa[i++] = it.next() as T
            if (i >= oa.size) {
              if (!it.hasNext()) {
                return oa
              }
              var newCapacity = i * 3 + 1 ushr 1
              if (newCapacity <= i) {
                newCapacity = 2147483645
                if (i >= 2147483645) throw OutOfMemoryError()
              }
              oa = oa.copyOf(newCapacity)
            } else if (!it.hasNext()) {
              // Only the caller's own array gets the null marker; an allocated or grown array is
              // trimmed to i.
              if (oa === result) {
                oa[i] = null
                return oa
              }
              result = oa.copyOf(i)
              return result
            }
          }
        }
      }
      return result
    }
  }
}
