package unnamed

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.CompositionLocalsKt

import com.google.android.gms.internal.cast_tv.zzgk

import dk.soltanex.epg.models.TvProgram
import dk.soltanex.torletro.tv.domain.model.odp.ImagesSixteenByNine
import dk.soltanex.torletro.tv.domain.model.odp.Program
import dk.torletro.ott.leanback.tvguide.ProgramUpdateScheduler

import io.ktor.client.engine.android.AndroidClientEngine

import java.nio.charset.Charset
import java.util.Collections

import kotlin.collections.builders.ListBuilder
import kotlin.math.abs
import kotlin.sequences.SequencesKt___SequencesKt

class MiscUtils : NeighborProvider, EngineFactoryHost.EngineFactory, FlagValueSource, ShutdownHandler, EnabledCheck, ReadyCheck, ValueSupplier, CallbackTarget {

	/**
	 * The node must be a ClassDescriptorNode or the cast throws; supertypes are mapped lazily, as
	 * the returned iterable is walked.
	 */
	override fun getNeighbors(node: Any?): Iterable<*> {
		val classifier: ClassifierNode = node as ClassDescriptorNode
		val searchMarker = DescriptorSearch.marker
		val supertypes = classifier.typeConstructor().supertypes
		val mapped = SequencesKt___SequencesKt.v0(kotlin.collections.d.h0(supertypes), SupertypeClassMapper.INSTANCE)
		return SequenceIterable(mapped)
	}

	override val isShutdownComplete: Boolean
		get() = true

	override fun create(block: Callback1<AndroidEngineSettings, Unit>): io.ktor.client.engine.a {
		val config = AndroidEngineSettings()
		// The block configures the settings before the engine is built from them.
		block.invoke(config)

		return AndroidClientEngine(config)
	}

	override fun shutdown() {
	}

	override fun zza(): Any {
		val registeredFlags = MeasurementFlags.registered

		return com.google.android.gms.internal.measurement.r0.b.zza().f().toInt()
	}

	companion object {

		@JvmStatic
		fun fontResource(id: Int, composer: androidx.compose.runtime.b): LoadedFontFamily? {
			// Opened here and closed by composer.B() before returning, even when no typeface
			// loads.
			composer.e(-1036113099)
			val localContext = AndroidCompositionLocals_androidKt.b_3
			val context = composer.A(localContext) as Context
			val typeface = FontLoader.loadTypeface(ThemeAttributes.resolveTypedValue(id, context).resourceId, context)
			// Null when the resolved font resource yields no typeface.
			val fontFamily = if (typeface != null) LoadedFontFamily(TypefaceWrapper(typeface)) else null
			composer.B()
			return fontFamily
		}

		@JvmField
		val removedTaskState: StateMarker = StateMarker(0x0a, "REMOVED_TASK")
		@JvmField
		val closedEmptyState: StateMarker = StateMarker(0x0a, "CLOSED_EMPTY")
		@JvmField
		val defaultInstance: MiscUtils = MiscUtils()
		@JvmField
		val instance: MiscUtils = MiscUtils()

		@JvmField
		val uninitializedState: StateMarker = StateMarker(0x0a, "UNINITIALIZED")

		@JvmField
		var tvGuideHelper: ProgramUpdateScheduler? = null

		@JvmField
		var poolExecutor: FixedPoolExecutor? = null

		@JvmField
		val nullState: StateMarker = StateMarker(0x0a, "NULL")

		@JvmField
		val emptyInstance: MiscUtils = MiscUtils()

		@JvmField
		var clockSource: BackgroundExecutor? = null

		@JvmField
		val helperInstance: MiscUtils = MiscUtils()

		@JvmField
		val doneState: StateMarker = StateMarker(0x0a, "DONE")

		@JvmField
		val sharedInstance: MiscUtils = MiscUtils()

		@JvmStatic
		fun isNormalValue(d: Double): Boolean {
			// Math.getExponent gives 1024 only for NaN and infinity, so zero and subnormals pass
			// too.
			return Math.getExponent(d) <= 1023
		}

		// Returns the significand bits, with the implicit leading bit set for normal values.
		@JvmStatic
		fun doubleSignificand(d: Double): Long {
			IntPacking.checkArgument(
				isNormalValue(d),
				"not a normal value"
			)
			val exponent = Math.getExponent(d)
			// Keeps the low 52 fraction bits.
			val doubleToRawLongBits = java.lang.Double.doubleToRawLongBits(d) and 4503599627370495L
			// An exponent of -1023 means zero or subnormal: no implicit bit, so the fraction is
			// shifted left once instead.
			if (exponent == -1023) {
				return doubleToRawLongBits shl 1
			}
			// Sets bit 52, the implicit leading one; 1.0 gives 2^52.
			return 4503599627370496L or doubleToRawLongBits
		}

		@JvmStatic
		fun findTextViewWithText(toolbar: Toolbar, text: CharSequence?): TextView? {
			for (index in 0 until toolbar.childCount) {
				val child = toolbar.getChildAt(index)
				// TextUtils.equals accepts nulls; the first matching child wins.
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
			if (elements.isNotEmpty()) ArrayUtils.asList(elements) else emptyList()

		@JvmStatic
		fun listOfNonNull(vararg elements: Any?): ArrayList<Any> {
			val list = ArrayList<Any>()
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
			if (elements.isEmpty()) ArrayList() else ArrayList(ArrayCollectionView(elements, true))

		/**
		 * Size 0 and 1 become immutable replacements; longer lists are returned as is.
		 */
		@JvmStatic
		fun `singleOrEmptyList`(list: List<*>): List<*> {
			return when (list.size) {
				0 -> emptyList<Any?>()
				1 -> singletonListOf(list[0])
				else -> list
			}
		}

		@JvmStatic
		fun padSignedInt(value: Int, length: Int): String {
			val padded = kotlin.text.b.C0(abs(value).toString(), length)

			// The minus sign goes outside the padded width, which counts only digits.
			return if (value < 0) {
				"-$padded"
			} else {
				padded
			}
		}

		@JvmStatic
		fun readText(source: ByteInput, charset: Charset = TextCharsets.UTF_8): String =
			if (charset == TextCharsets.UTF_8) InputText.readUtf8(source)
			else CommonHelpers.decodeText(charset.newDecoder(), source, Int.MAX_VALUE)

		@JvmStatic
		fun substringClamped(start: Int, end: Int, input: String): String {
			var rawStart = start
			// A negative start counts back from the end.
			if (rawStart < 0) rawStart += input.length
			val safeStart = rawStart.coerceIn(0, input.length)

			// A non-negative end is a length from start; a negative end counts back from the end.
			// For "abcdef", start -3 and end 2 give "de".
			val rawEnd = if (end >= 0) end + safeStart else input.length + end
			val safeEnd = rawEnd.coerceIn(0, input.length)

			// Empty when the clamped end falls before the start.
			if (safeEnd < safeStart) return ""
			return input.substring(safeStart, safeEnd)
		}

		@JvmStatic
		fun throwIndexOverflow() {
			throw ArithmeticException("Index overflow has happened.")
		}

		// Multiplies a packed size by a packed scale factor.
		@JvmStatic
		fun scaleOffset(a: Long, b: Long): Long {
			val width = SizeAccess.width(a)
			val unspecified = ScaleFactors.UNSPECIFIED
			if (b == unspecified) {
				throw IllegalStateException("ScaleFactor is unspecified")
			}
			// The high 32 bits of b scale the width, the low 32 bits the height.
			val scaledWidth = Float.fromBits((b shr 32).toInt()) * width
			val height = SizeAccess.height(a)
			if (b == unspecified) {
				throw IllegalStateException("ScaleFactor is unspecified")
			}
			return SizePacking.pack(scaledWidth, Float.fromBits((b and 0xFFFFFFFFL).toInt()) * height)
		}

		@JvmStatic
		fun nonNegativeModDouble(modulus: Int, value: Double): Int {
			val divisor = modulus.toDouble()
			// The remainder keeps the dividend's sign; adding the modulus once moves it into
			// range. Modulus 360 and -30.5 give 329.
			var remainder = value % divisor
			if (remainder < 0.0) {
				remainder += divisor
			}
			// Still negative only with a negative modulus; floor then rounds down rather than
			// toward zero.
			return if (remainder < 0.0) Math.floor(remainder).toInt() else remainder.toInt()
		}

		@JvmStatic
		fun toProgram(tvProgram: TvProgram, channelGridId: String?): Program {
			// Epoch milliseconds are cut to whole seconds; a missing time becomes 0.
			return Program(
				(tvProgram.begin?.time?.div(1000))?.toInt() ?: 0,
				(tvProgram.end?.time?.div(1000))?.toInt() ?: 0,
				false,
				tvProgram.channelName,
				channelGridId,
				tvProgram.channelId,
				description = tvProgram.description,
				title = tvProgram.title,
				archive = tvProgram.isArchive,
				startOver = tvProgram.isStartOver,
				id = tvProgram.id,
				episodeId = tvProgram.episodeId,
				seriesChannelId = tvProgram.seriesChannelId,
				series = tvProgram.isSeries ?: false,
				genreName = tvProgram.genreName,
				subGenreName = tvProgram.subGenreName,
				seasonNumber = 0,
				episodeNumber = 0,
				scrubbing = tvProgram.isScrubbing,
				expiresFromArchive = (tvProgram.expiresFromArchive?.time?.div(1000))?.toInt() ?: 0,
				imagePrefixSecure = tvProgram.imagePrefixSecure,
				images = ImagesSixteenByNine(
					tvProgram.images.sixteenNine,
					tvProgram.images.fourThree
				),
				npvrAllow = tvProgram.isNpvrAllow,
				seriesEpisodeId = tvProgram.episodeId,
				seriesName = tvProgram.seriesName
			)
		}

		@JvmStatic
		fun nonNegativeMod(value: Int, modulus: Int): Int {
			val result = value % modulus
			// Kotlin's % keeps the dividend's sign, so -7 mod 3 is -1 and becomes 2. A zero
			// modulus throws.
			return if (result < 0) result + modulus else result
		}

		@JvmStatic
		fun getBundleValue(bundle: Bundle, key: String, type: Class<*>, defaultValue: Any?): Any? {
			val rawValue = bundle.`get`(key)
			// An absent key and a stored null both yield the default.
			if (rawValue == null) return defaultValue

			// A wrong type throws instead of returning a value the caller would mis-cast.
			if (!type.isAssignableFrom(rawValue.javaClass)) {
				throw IllegalStateException(
					"Invalid conditional user property field type. '" + key + "' expected [" +
						type.canonicalName + "] but was [" + rawValue.javaClass.canonicalName + "]"
				)
			}
			return rawValue
		}

		// Escapes a byte string the way protobuf text format does.
		@JvmStatic
		fun escapeBytes(byteString: zzgk): String {
			val result = StringBuilder(byteString.i())
			var index = 0
			while (index < byteString.i()) {
				// Values outside 32..126, negative ones included, fall to octal.
				val byteValue = byteString.d(index).toInt()

				when (byteValue) {
					7 -> result.append("\\a")
					8 -> result.append("\\b")
					9 -> result.append("\\t")
					10 -> result.append("\\n")
					11 -> result.append("\\v")
					12 -> result.append("\\f")
					13 -> result.append("\\r")
					34 -> result.append("\\\"")
					39 -> result.append("\\'")
					92 -> result.append("\\\\")
					else -> if (byteValue in 32..126) {
						result.append(byteValue.toChar())
					} else {
						result.append('\\')
						// Three octal digits from the low 8 bits: -1 becomes \377, 0 becomes \000.
						result.append(('0'.code + ((byteValue ushr 6) and 3)).toChar())
						result.append(('0'.code + ((byteValue ushr 3) and 7)).toChar())
						result.append(('0'.code + (byteValue and 7)).toChar())
					}
				}

				index++
			}
			return result.toString()
		}

		@JvmStatic
		fun invokeFunction(
			output: ScriptObject,
			`fun`: FunctionCall,
			input: ScriptState,
			arguments: ArrayList<ScriptValue>
		): ScriptValue {
			val name = `fun`.name
			return when {
				// A key on the object takes precedence over the built-in hasOwnProperty.
				output.hasKey(name) -> {
					val `val` = output.get(name)
					if (`val` !is ScriptFunction) throw IllegalArgumentException("$name is not a function")
					`val`.call(input, arguments)
				}
				"hasOwnProperty" == name -> {
					ArgumentChecks.checkArgumentCount(1, "hasOwnProperty", arguments)
					// The single argument is evaluated and converted to a string before the key
					// lookup.
					if (output.hasKey(input.evaluate(arguments.get(0)).asString())) ScriptValue.TRUE_VALUE else ScriptValue.FALSE_VALUE
				}
				else -> throw IllegalArgumentException("Object has no function $name")
			}
		}

		@JvmStatic
		fun patchProperty(bundle: Bundle, value: Any) {
			// Only Double and Long keep a numeric type; Int, Float and the rest are stored as
			// strings.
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

		// Packs two floats into one long, the first in the high 32 bits.
		@JvmStatic
		fun packFloatPair(first: Float, second: Float): Long {
			// The mask stops sign extension of the second value from overwriting the first; -1.0f
			// would otherwise set all high bits.
			val packed = (first.toBits().toLong() shl 32) or (second.toBits().toLong() and 0xFFFFFFFFL)
			val scaleMarker = ScaleFactors.marker
			return packed
		}

		@JvmStatic
		fun requireJsonEncoder(encoder: ValueWriter) {
			if (encoder !is JsonOutput) {
				throw IllegalStateException("This serializer can be used only with Json format." + "Expected Encoder to be JsonEncoder, got ${encoder::class}")
			}
		}

		// Sums the penalty for runs of five or more equal cells along rows or columns.
		@JvmStatic
		fun computeRunPenalty(patterns: ModuleGrid, isHorizontal: Boolean): Int {
			var totalPenalty = 0
			val outerDim = if (isHorizontal) patterns.height else patterns.width
			val innerDim = if (isHorizontal) patterns.width else patterns.height

			var outer = 0
			while (outer < outerDim) {
				// Each line starts a fresh run.
				var lastColorByte: Byte = -1
				var runLength = 0

				for (inner in 0 until innerDim) {
					val currentByte = if (isHorizontal) {
						patterns.cells[outer][inner]
					} else {
						patterns.cells[inner][outer]
					}

					if (currentByte == lastColorByte) {
						runLength++
					} else {
						if (runLength >= 5) {
							// A run of 5 costs 3, plus 1 per extra cell, so 7 costs 5.
							totalPenalty += 3 + (runLength - 5)
						}
						runLength = 1
						lastColorByte = currentByte
					}
				}

				// A run reaching the end of the line is only closed here.
				if (runLength >= 5) {
					totalPenalty += 3 + (runLength - 5)
				}
				outer++
			}
			return totalPenalty
		}

		@JvmStatic
		fun parseParameters(parameters: ItemMarker): QueryParameters {
			val builder = ShaderDefaults.create()

			// A name without values is still appended with an empty list.
			parameters.names().forEach { name ->
				val values = parameters.getAll(name) ?: emptyList<String>()

				// Only values are decoded in form mode; names are not.
				builder.appendAll(
					UrlDecoding.decodeQueryComponent(name),
					values.map { UrlDecoding.decodeQueryComponent(it, isFormUrlEncoded = true) }
				)
			}

			return QueryParametersImpl(builder.values)
		}

		@JvmStatic
		fun emptyListInstance(): List<Any?> {
			return emptyList()
		}

		@JvmStatic
		fun requireJsonDecoder(decoder: ValueReader): JsonInput {
			return decoder as? JsonInput
				?: throw IllegalStateException("This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got ${decoder::class}")
		}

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
				// The unsigned shift halves the sum without overflowing.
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

			// Absent elements give -(insertion point + 1); the list must be sorted in
			// compareNullable order.
			return -(low + 1)
		}

		@JvmStatic
		fun checkNotNullReturn(t: Any?) {
			if (t == null) throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
		}

		@JvmStatic
		fun createFromRequirements(vararg requirements: Callback1<*, *>): CallbackGroup {
			// Throws IllegalArgumentException when no requirements are given.
			require(requirements.isNotEmpty())
			return CallbackGroup(requirements)
		}

		@JvmStatic
		fun compareNullable(a: Comparable<Any?>?, b: Comparable<Any?>?): Int {
			// The identity check makes two nulls equal; null then sorts before any non-null.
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
		fun <T> newConfiguration(
			name: String,
			createConfiguration: Callback0<T>,
			body: Callback1<*, *>
		): ConfiguredPlugin<T> {
			return ConfiguredPlugin(name, createConfiguration, body)
		}

		@JvmStatic
		fun newListBuilder(): ListBuilder<Any?> {
			return ListBuilder()
		}

		@JvmStatic
		fun colorResource(id: Int, composer: androidx.compose.runtime.b): Long {
			composer.e(-938725801)
			val localContext = AndroidCompositionLocals_androidKt.b_3
			val resourceId = ThemeAttributes.resolveTypedValue(id, composer.A(localContext) as Context).resourceId
			val sourceMarker = ComposerKt.a
			val context = composer.A(localContext) as Context
			val color = ColorResources.INSTANCE.getColor(context, resourceId)
			composer.B()
			return color
		}

		@JvmStatic
		fun dpToPx(number: Number): Int {
			// Uses the system density rather than a Context's, and truncates: 8 at density 2.75
			// gives 22.
			return (number.toFloat() * Resources.getSystem().displayMetrics.density).toInt()
		}

		@JvmStatic
		fun dimensionResource(id: Int, composer: androidx.compose.runtime.b): Long {
			composer.e(-1091644170)
			val localContext = AndroidCompositionLocals_androidKt.b_3
			val value = ThemeAttributes.resolveTypedValue(id, composer.A(localContext) as Context)
			val resourceId: Int = value.resourceId
			val sourceMarker = ComposerKt.a

			val context = composer.A(localContext) as Context
			val resources: Resources = context.resources

			val density = composer.A(CompositionLocalsKt.e) as DensityProvider
			// getDimension returns pixels; dividing by density removes the device scale.
			val spSize: Float = resources.getDimension(resourceId) / density.density

			val size = UnitPacking.pack(spSize, 4294967296L)
			composer.B()
			return size
		}

		@JvmStatic
		fun lastIndex(list: List<*>): Int {
			// Returns -1 for an empty list.
			return list.size - 1
		}
	}
}
