/*
 * Static helpers grouped in one companion object, callable from Java through the JvmStatic and
 * JvmField annotations. The Compose functions resolve a theme attribute through resolveTypedValue
 * and then load the font, color or dimension it points to. Other helpers build lists, do integer
 * and double arithmetic, read and write Bundle values and map a TvProgram to a Program.
 * binarySearchList relies on the ordering that compareNullable defines. tvGuideHelper is mutable
 * state shared by every caller.
 */
package unnamed

import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import dk.soltanex.epg.models.TvProgram
import dk.soltanex.torletro.tv.domain.model.odp.ImagesSixteenByNine
import dk.soltanex.torletro.tv.domain.model.odp.Program
import dk.torletro.ott.leanback.tvguide.ProgramUpdateScheduler

import java.util.Collections

class MiscUtils {

	companion object {

		@JvmStatic
		@Composable
		fun fontResource(@AttrRes id: Int): FontFamily? {
			val context = LocalContext.current
			// Returns null when no font can be loaded for the resolved id.
			val typeface = ResourcesCompat.getFont(context, resolveTypedValue(id, context).resourceId)
			return if (typeface != null) FontFamily(typeface) else null
		}

		@JvmField
		var tvGuideHelper: ProgramUpdateScheduler? = null

		@JvmField
		val emptyInstance: MiscUtils = MiscUtils()

		@JvmField
		val helperInstance: MiscUtils = MiscUtils()

		@JvmField
		val sharedInstance: MiscUtils = MiscUtils()

		@JvmStatic
		fun isNormalValue(d: Double): Boolean {
			// Finite doubles have exponents up to 1023, including subnormals at -1023; NaN and
			// both infinities report 1024 and give false.
			return Math.getExponent(d) <= 1023
		}

		@JvmStatic
		fun findTextViewWithText(toolbar: Toolbar, text: CharSequence?): TextView? {
			// Only direct children are checked, and the first match wins; TextUtils.equals treats
			// a null text as equal to a null argument.
			for (index in 0 until toolbar.childCount) {
				val child = toolbar.getChildAt(index)
				if (child is TextView && TextUtils.equals(child.text, text)) {
					return child
				}
			}
			return null
		}

		@JvmStatic
		fun singletonListOf(element: Any?): List<Any?> {
			return Collections.singletonList(element)
		}

		@JvmStatic
		fun listOfElements(vararg elements: Any?): List<Any?> =
			if (elements.isNotEmpty()) elements.asList() else emptyList()

		@JvmStatic
		fun listOfNonNull(vararg elements: Any?): ArrayList<Any> {
			val list = ArrayList<Any>()
			// Nulls are dropped, and the result is always a new mutable list.
			for (element in elements) {
				if (element != null) {
					list.add(element)
				}
			}
			return list
		}

		@JvmStatic
		fun listOfNullable(element: Any?): List<Any?> =
			if (element != null) listOf(element) else emptyList()

		@JvmStatic
		fun newArrayList(vararg elements: Any?): ArrayList<Any?> =
			arrayListOfElements(*elements)

		@JvmStatic
		fun arrayListOfElements(vararg elements: Any?): ArrayList<Any?> =
			if (elements.isEmpty()) ArrayList() else ArrayList(elements.asList())

		@JvmStatic
		fun `singleOrEmptyList`(list: List<*>): List<*> {
			// An empty list maps to the shared empty list and one element is copied into an
			// immutable singleton; longer lists are returned as the same instance.
			return when (list.size) {
				0 -> emptyList<Any?>()
				1 -> singletonListOf(list[0])
				else -> list
			}
		}

		@JvmStatic
		fun substringClamped(start: Int, end: Int, input: String): String {
			var rawStart = start
			// A negative start counts back from the end, while a non-negative end is a length
			// after start and a negative end counts back from the end. Example with "abcdefgh":
			// start -3 becomes 5, end 2 gives 7, so the result is "fg".
			if (rawStart < 0) rawStart += input.length
			val safeStart = rawStart.coerceIn(0, input.length)

			val rawEnd = if (end >= 0) end + safeStart else input.length + end
			val safeEnd = rawEnd.coerceIn(0, input.length)

			if (safeEnd < safeStart) return ""
			return input.substring(safeStart, safeEnd)
		}

		@JvmStatic
		fun throwIndexOverflow() {
			throw ArithmeticException("Index overflow has happened.")
		}

		@JvmStatic
		fun nonNegativeModDouble(modulus: Int, value: Double): Int {
			val divisor = modulus.toDouble()
			var remainder = value % divisor
			// The remainder has the dividend's sign, so it is shifted into range. Example: modulus
			// 5, value -7.5 gives -2.5, then 2.5, truncated to 2.
			if (remainder < 0.0) {
				remainder += divisor
			}
			return if (remainder < 0.0) Math.floor(remainder).toInt() else remainder.toInt()
		}

		@JvmStatic
		fun toProgram(tvProgram: TvProgram, channelGridId: String?): Program {
			return Program(
				(tvProgram.begin?.time?.div(1000))?.toInt() ?: 0,
				(tvProgram.end?.time?.div(1000))?.toInt() ?: 0,
				false,
				tvProgram.channelName,
				channelGridId.orEmpty(),
				tvProgram.channelId,
				_description = tvProgram.description,
				_programTitle = tvProgram.title,
				isArchive = tvProgram.isArchive,
				canStartOver = tvProgram.isStartOver,
				_id = tvProgram.id,
				isSeries = tvProgram.isSeries ?: false,
				_categoryString = tvProgram.genreName,
				_subcategoryString = tvProgram.subGenreName,
				scrubbingAllowed = tvProgram.isScrubbing,
				expiresFromArchive = (tvProgram.expiresFromArchive?.time?.div(1000))?.toInt() ?: 0,
				imgPrefix = tvProgram.imagePrefixSecure,
				imagesSixteenByNine = ImagesSixteenByNine(
					tvProgram.images.sixteenNine,
					tvProgram.images.fourThree
				),
				recordable = tvProgram.isNpvrAllow,
				episodeNumber = tvProgram.episodeId,
				_seriesName = tvProgram.seriesName
			)
		}

		@JvmStatic
		fun nonNegativeMod(value: Int, modulus: Int): Int {
			val result = value % modulus
			// Example: value -7 with modulus 5 gives -2, shifted to 3; a zero modulus throws
			// ArithmeticException.
			return if (result < 0) result + modulus else result
		}

		@JvmStatic
		fun getBundleValue(bundle: Bundle, key: String, type: Class<*>, defaultValue: Any?): Any? {
			val rawValue = bundle.`get`(key)
			// A missing key or a stored null yields defaultValue.
			if (rawValue == null) return defaultValue

			// Values come back boxed, so type must be a wrapper or supertype class; for example, a
			// Long stored under a key checked against String throws.
			if (!type.isAssignableFrom(rawValue.javaClass)) {
				throw IllegalStateException(
					"Invalid conditional user property field type. '" + key + "' expected [" +
						type.canonicalName + "] but was [" + rawValue.javaClass.canonicalName + "]"
				)
			}
			return rawValue
		}

		@JvmStatic
		fun patchProperty(bundle: Bundle, value: Any) {
			// Only Double and Long keep a numeric type; anything else, such as an Int 5, is stored
			// as the string "5".
			when (value) {
				is Double -> {
					bundle.putDouble("value", value)
				}
				is Long -> {
					bundle.putLong("value", value)
				}
				else -> {
					bundle.putString("value", value.toString())
				}
			}
		}

		@JvmStatic
		fun emptyListInstance(): List<Any?> {
			return emptyList()
		}

		/**
		 * The list must be sorted ascending under compareNullable. A miss returns -(insertion
		 * point + 1); for example, searching 4 in [1, 3, 5] narrows to low 2 and returns -3.
		 */
		@JvmStatic
		fun binarySearchList(list: ArrayList<*>, element: Comparable<Any?>?): Int {
			val start = 0
			val end = list.size

			if (start > end) {
				throw IllegalArgumentException("fromIndex ($start) is greater than toIndex ($end).")
			}
			if (end > list.size) {
				throw IndexOutOfBoundsException("toIndex ($end) is greater than size (${list.size}).")
			}

			var low = start
			var high = end - 1

			while (low <= high) {
				val mid = (low + high) ushr 1
				val midVal = list[mid]

				val cmp = compareNullable(midVal as Comparable<Any?>?, element)

				if (cmp < 0) {
					low = mid + 1
				} else if (cmp > 0) {
					high = mid - 1
				} else {
					return mid
				}
			}

			return -(low + 1)
		}

		@JvmStatic
		fun checkNotNullReturn(t: Any?) {
			if (t == null) throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
		}

		@JvmStatic
		fun compareNullable(a: Comparable<Any?>?, b: Comparable<Any?>?): Int {
			// Identical references compare equal, and null sorts before any non-null value.
			if (a === b) return 0
			if (a == null) return -1
			if (b == null) return 1

			return a.compareTo(b)
		}

		@JvmStatic
		fun intsEqual(a: Int, b: Int): Boolean {
			return a == b
		}

		@JvmStatic
		@Composable
		fun colorResource(@AttrRes id: Int): Color {
			val context = LocalContext.current
			val resourceId = resolveTypedValue(id, context).resourceId
			return Color(ContextCompat.getColor(context, resourceId))
		}

		@JvmStatic
		fun dpToPx(number: Number): Int {
			// The system density is used, and the result is truncated; 3 at density 1.5 gives 4.
			return (number.toFloat() * Resources.getSystem().displayMetrics.density).toInt()
		}

		@JvmStatic
		@Composable
		fun dimensionResource(@AttrRes id: Int): TextUnit {
			val context = LocalContext.current
			val resourceId: Int = resolveTypedValue(id, context).resourceId
			val density = LocalDensity.current
			// getDimension returns pixels, and dividing by density gives the value used as sp;
			// 32px at density 2 becomes 16.sp.
			val spSize: Float = context.resources.getDimension(resourceId) / density.density
			return spSize.sp
		}

		@JvmStatic
		fun lastIndex(list: List<*>): Int {
			// An empty list gives -1.
			return list.size - 1
		}
	}
}
