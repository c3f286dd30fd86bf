/*
 * Gathers Android and UI helpers with one class that implements several listener and handler
 * interfaces, most of them with empty bodies. The companion holds attribute id tables, one
 * prebuilt instance per interface role, and stateless helpers for reflection, fragment-tree
 * search, button colors and key template lookup. The only shared mutable state is the cached
 * reflective View field and its fetched flag. setViewFlags fills them on first use and then reuses
 * them.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.Fragment
import com.google.crypto.tink.KeyTemplate
import com.google.errorprone.annotations.CanIgnoreReturnValue
import java.lang.reflect.Field
import java.security.GeneralSecurityException
import java.util.Collections
import java.util.LinkedHashSet

open class ViewUtils() : DescriptorListener, FlagsSource, ResponseListener, WrapperFactory, ClassDescriptorChecker,
    TypeVisitor, ViewFlagsHandler, TypeAliasHandler {
    companion object {
        /**
         * Each array's order sets the index of each attribute, so inserting or reordering ids
         * shifts the position of every later entry.
         */
        @JvmField
        val vectorDrawableAttrs = intArrayOf(
            android.R.attr.name, android.R.attr.tint, android.R.attr.height,
            android.R.attr.width, android.R.attr.alpha, android.R.attr.autoMirrored, android.R.attr.tintMode,
            android.R.attr.viewportWidth, android.R.attr.viewportHeight
        )

        @JvmField
        val groupAttrs = intArrayOf(
            android.R.attr.name, android.R.attr.pivotX, android.R.attr.pivotY,
            android.R.attr.scaleX, android.R.attr.scaleY, android.R.attr.rotation, android.R.attr.translateX,
            android.R.attr.translateY
        )

        @JvmField
        val pathAttrs = intArrayOf(
            android.R.attr.name, android.R.attr.fillColor, android.R.attr.pathData,
            android.R.attr.strokeColor, android.R.attr.strokeWidth, android.R.attr.trimPathStart,
            android.R.attr.trimPathEnd, android.R.attr.trimPathOffset, android.R.attr.strokeLineCap,
            android.R.attr.strokeLineJoin, android.R.attr.strokeMiterLimit, android.R.attr.strokeAlpha,
            android.R.attr.fillAlpha, android.R.attr.fillType
        )

        @JvmField
        val clipPathAttrs = intArrayOf(android.R.attr.name, android.R.attr.pathData)

        /**
         * Each role gets its own ViewUtils object, built when the companion is initialized; the
         * eight fields never refer to one shared instance.
         */
        @JvmField
        val descriptorListener: ViewUtils = ViewUtils()
        @JvmField
        val flagsSource: ViewUtils = ViewUtils()
        @JvmField
        val responseListener: ViewUtils = ViewUtils()
        @JvmField
        val wrapperFactory: ViewUtils = ViewUtils()
        @JvmField
        val classDescriptorChecker: ViewUtils = ViewUtils()
        @JvmField
        val typeVisitor: ViewUtils = ViewUtils()
        @JvmField
        val viewFlagsHandler: ViewUtils = ViewUtils()
        @JvmField
        val typeAliasHandler: ViewUtils = ViewUtils()

        /**
         * Builds the URL by plain concatenation, so a null id appears as the text "null" in the
         * path.
         */
        @JvmStatic
        fun buildFirebaseConsoleUrl(projectId: String?, appId: String?): String =
            "https://console.firebase.google.com/project/" + projectId + "/performance/app/android:" + appId

        /**
         * Looks the platform method up by reflection, so any failure, such as the class or method
         * being absent, falls through to the catch and gives an empty set.
         */
        @JvmStatic
        @SuppressLint("BanUncheckedReflection")
        fun getEmojiConsistencySet(): Set<*> {
            return try {
                val result =
                    Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet").invoke(null)
                if (result == null) {
                    Collections.emptySet<IntArray>()
                } else {
                    val set = result as Set<*>
                    for (ints in set) {
                        // The whole set is rejected if any element is not an IntArray, so callers
                        // never get a mixed set.
                        if (ints !is IntArray) {
                            return Collections.emptySet<IntArray>()
                        }
                    }
                    set
                }
            } catch (e: Throwable) {
                Collections.emptySet<IntArray>()
            }
        }

        /**
         * Copies every byte into a new buffer, so changes to the array after this call do not
         * reach the returned content.
         */
        @JvmStatic
        fun fromByteArray(byteArray: ByteArray): BufferedContent {
            val byteArray2 = byteArray.size
            val createNewSourceBuffer = ContentBuffer()
            createNewSourceBuffer.write(byteArray, 0, byteArray2)
            return BufferedContent(createNewSourceBuffer)
        }

        @JvmStatic
        fun fromString(value: String): TextValue {
            return TextValue(value)
        }

        /**
         * Throws with the given message only when obj is null; otherwise it returns nothing.
         */
        @JvmStatic
        @CanIgnoreReturnValue
        fun requireNonNull(message: String, obj: Any?) {
            obj ?: throw NullPointerException(message)
        }

        @JvmStatic
        fun isSameInt(left: Int, right: Int): Boolean {
            return left == right
        }

        @JvmStatic
        fun getGuid2(ln: NavigationState): String? {
            return ln.navigation.guid
        }

        /**
         * Checks identity first, so two nulls are equal, while a null a compared with a non-null b
         * gives false.
         */
        @JvmStatic
        fun objectsEqual(a: Any?, b: Any?): Boolean {
            return (a === b || a?.equals(b) == true)
        }

        @JvmStatic
        fun areIntsEqual(a: Int, b: Int): Boolean {
            return a == b
        }

        @JvmStatic
        fun getLogger2(loggerName: String): NamedLogger {
            val logger = LoggerProvider.getLogger(loggerName)
            return logger
        }

        /**
         * With the defaults, the content color is onSurface at 0.6 alpha and the disabled
         * background is the container color at ContentAlpha.disabled. Several entries are the same
         * colors at alpha 0.
         */
        @JvmStatic
        @Composable
        fun rememberButtonColors(
            containerColor: Color = MaterialTheme.colors.primary,
            contentColor: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
        ): ButtonColorSet {
            val surfaceColor = MaterialTheme.colors.surface
            val disabledContentColor =
                MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled)
            val disabledBackgroundColor =
                containerColor.copy(alpha = ContentAlpha.disabled)
            // Keyed on all five colors, so the set is rebuilt only when one of them changes
            // between recompositions.
            return remember(containerColor, contentColor, surfaceColor, disabledContentColor, disabledBackgroundColor) {
                ButtonColorSet(
                    surfaceColor,
                    surfaceColor.copy(alpha = 0f),
                    containerColor,
                    containerColor.copy(alpha = 0f),
                    disabledContentColor,
                    disabledContentColor.copy(alpha = 0f),
                    disabledBackgroundColor,
                    containerColor,
                    contentColor,
                    disabledContentColor,
                    disabledBackgroundColor
                )
            }
        }

        /**
         * Cached reflective handle to View's private flags field. It stays null if the lookup
         * failed.
         */
        @JvmField
        var mViewFlagsField: Field? = null
        @JvmField
        var viewFlagsFetched: Boolean = false

        /**
         * Runs the reflective lookup at most once; afterwards the cached result is reused even if
         * it is null.
         */
        private fun fetchViewFlagsField() {
            if (!viewFlagsFetched) {
                try {
                    val declaredField = View::class.java.getDeclaredField("mViewFlags")
                    declaredField.isAccessible = true
                    mViewFlagsField = declaredField
                } catch (unused: NoSuchFieldException) {
                    Log.i("ViewUtilsBase", "fetchViewFlagsField: ")
                }

                // Set even after NoSuchFieldException so a missing field is not searched for again
                // on every call.
                viewFlagsFetched = true
            }
        }

        /**
         * Walks up the parent fragments recursively and returns the first LoginContainerFragment,
         * or null once the top of the tree is reached.
         */
        @JvmStatic
        fun findLoginContainer(fragment: Fragment): LoginContainerFragment? {
            val parentFragment: Fragment? = fragment.parentFragment
            return if (parentFragment is LoginContainerFragment) {
                parentFragment
            } else {
                parentFragment?.let { findLoginContainer(it) }
            }
        }

        /**
         * An activity that is a LoginFlowHost wins. Otherwise the nearest LoginContainerFragment
         * ancestor is returned, which is also null when there is none.
         */
        @JvmStatic
        fun findContainerActivity(fragment: Fragment): LoginFlowHost? {
            return if (fragment.activity is LoginFlowHost) {
                val activity = fragment.activity
                if (activity is LoginFlowHost) activity else null
            } else {
                findLoginContainer(fragment)
            }
        }

        /**
         * Copies the shared map into an unmodifiable view while holding that class's lock. An
         * unknown typeUrl raises GeneralSecurityException instead of returning null.
         */
        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun getKeyTemplate(typeUrl: String): KeyTemplate {
            com.google.crypto.tink.d.a_4
            val templates = synchronized(com.google.crypto.tink.d::class.java) {
                Collections.unmodifiableMap(com.google.crypto.tink.d.d)
            }
            return templates.get(typeUrl) as KeyTemplate?
                ?: throw GeneralSecurityException("cannot find key template: " + typeUrl)
        }
    }

    /**
     * Reads the application context but keeps nothing, so the result is the same as the
     * no-argument constructor.
     */
    constructor(context: Context) : this() {
        context.applicationContext
    }

    /**
     * Replaces bits 2 and 3 of the view's private flags and ORs in i. Example: flags 0b1111 with i
     * = 0b0100 become 0b0011 or 0b0100 = 0b0111. It does nothing when the field could not be
     * found, and access errors are swallowed.
     */
    fun setViewFlags(i: Int, view: View?) {
        val declaredField: Field?
        if (!viewFlagsFetched) {
            fetchViewFlagsField()
        }
        declaredField = mViewFlagsField
        if ((declaredField != null)) {
            try {
                val i2 = declaredField.getInt(view)
                declaredField.setInt(view, (i2 and 12.inv()) or i)
            } catch (unused: IllegalAccessException) {
            }
        }
    }

    /**
     * These callbacks have empty bodies, so each role accepts its events and ignores them.
     */
    fun onTypeAliasDescriptor(kotlinType: KotlinType2, descriptor: ClassDescriptor2) {
    }

    fun onTypeVisited(kotlinType: KotlinType2) {
    }

    override fun onDescriptorAdded(descriptor: ClassDescriptor2) {
    }

    override fun onResponse(call: HttpCall, response: okhttp3.o) {
    }

    override fun onClassDescriptorCheck(descriptor: ClassDescriptor2) {
    }

    /**
     * Returns a new FlowableFromSource around the source on every call; nothing is cached.
     */
    override fun createWrapper(source: UpstreamSource): Any {
        return FlowableFromSource(source)
    }

    /**
     * Reads FlagRegistry.flagList and discards its value before returning the flags object.
     */
    override val flags: Any
        get() {
            FlagRegistry.flagList
            return com.google.android.gms.internal.measurement.r0.b.zza().b()
        }

    /**
     * Never returns: it always throws AssertionError with the types joined by commas, even when
     * the set is empty.
     */
    fun throwIntersectionTypeError(types: LinkedHashSet<KotlinType2>): KotlinType2 {
        throw AssertionError("There should be no intersection type in existing descriptors, but found: ${
            types.joinToString()}")
    }
}
