/*
 * Runs one of twelve numbered actions, or a fallback for any other kind, on an untyped payload.
 * Cases that only cause a side effect, such as dialog or view-model actions, return Unit; the
 * others return what they build, such as an AES key from the Android keystore, a list of values or
 * a URL path.
 */
package unnamed

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.security.keystore.KeyGenParameterSpec
import dk.soltanex.epg.api.torletro.R
import dk.torletro.androidtv.support.contract.BaseExternalContentProvider
import dk.torletro.androidtv.tips.TipDetailsFragment
import dk.torletro.concurrency.usecase.ConcurrentStreamsFactory
import dk.torletro.concurrency.usecase.ConcurrentStreamsSupplier
import dk.torletro.home.ui.fragment.InHomeFragment
import dk.torletro.home.ui.fragment.InHomeViewModel
import dk.torletro.ott.leanback.util.background.BackgroundHelper
import java.security.KeyStore
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

// Several small lambdas share this class; [kind] selects which one runs on [payload].
class SwitchLambda4(
    val kind: Int,
    val payload: Any,
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Each branch casts payload to the type its kind expects, so a payload of the wrong type
        // throws ClassCastException.
        when (kind) {
            0 -> {
                val presenter = payload as YesNoDialogData
                presenter.negativeAction.invoke()
                return Unit
            }
            1 -> {
                val holder = payload as AesKeyHolder
                val keyStore = holder.keyStore.value
                val alias = holder.alias
                val secretKey: SecretKey
                // An existing key under the alias is reused and a new one is generated only when
                // the alias is absent, so repeated calls return the same key.
                if (keyStore.containsAlias(alias)) {
                    val entry = holder.keyStore.value.getEntry(alias, null)
                    secretKey = (entry as KeyStore.SecretKeyEntry).secretKey
                } else {
                    // Purpose 3 is encrypt (1) combined with decrypt (2); the new key uses GCM
                    // with no padding and the holder's key size.
                    val instance = KeyGenerator.getInstance("AES", "AndroidKeyStore")
                    instance.init(
                        KeyGenParameterSpec.Builder(alias, 3).setBlockModes("GCM")
                            .setEncryptionPaddings("NoPadding").setKeySize(holder.keySize).build()
                    )
                    secretKey = instance.generateKey()
                }
                return secretKey
            }
            2 -> return BaseExternalContentProvider.getRcuInfoJson(payload as BaseExternalContentProvider)
            3 -> {
                val os = arrayOfNulls<Any>(1)
                val fragment = payload as TipDetailsFragment
                val initialValue = TipDetailsFragment.INITIAL_VALUE
                // The fragment's m0 result becomes the only element of the array turned into the
                // returned list.
                os[0] = fragment.m0()
                return DescriptorNameHelper.arrayToList(os)
            }
            4 -> return InHomeFragment.createSettingsItems(payload as InHomeFragment)
            5 -> {
                val viewModel = payload as InHomeViewModel
                viewModel.deletePrimary()
                return Unit
            }
            6 -> {
                // Only the Function0 part of this cast is checked at runtime, since the Unit type
                // argument is erased.
                val selectPrimary = payload as Function0<Unit>
                selectPrimary.invoke()
                return Unit
            }
            7 -> {
                val factory = payload as ConcurrentStreamsFactory
                // The factory is wrapped in a supplier with 0 as its second argument, and the
                // request built on that supplier is returned.
                val supplier = ConcurrentStreamsSupplier(factory, 0)
                return StreamParamsRequest(supplier)
            }
            8 -> {
                val subtitleFactory = payload as SubtitleItemFactory
                val context: Context = subtitleFactory.context
                val instance = DrawableProvider.instance
                return DrawableProvider.Impl.resolveDrawable(context, 2131231064)
            }
            9 -> {
                val helper = payload as BackgroundHelper
                val sourceByActivity = BackgroundHelper.sourceByActivity
                val mode = PorterDuff.Mode.SRC_ATOP
                // The filter draws a fixed ARGB color with SRC_ATOP, so the color shows only where
                // the underlying drawing is already present.
                val filter = PorterDuffColorFilter(-1879048192, mode)
                val kh = ColorFilterHolder(filter)
                val activity: Context = helper.activity
                val applicationContext = activity.applicationContext
                val xo1 = ApplicationContextHolder(applicationContext)
                val a2 = ThemeUtilsKt.resolveIntAttribute(R.attr.backgroundPrimary, activity)
                return MiscUtils.listOfElements(arrayOf(kh, xo1, ColorHolder(a2)))
            }
            // Whatever the engine's configuration, this case returns IoDispatcher.instance.
            10 -> {
                val engine = payload as io.ktor.client.engine.b
                val updater = io.ktor.client.engine.b.d_3
                engine.config.javaClass
                val context = ot0.a
                return IoDispatcher.instance
            }
            11 -> {
                val parts = payload as UrlParts
                val v0 = parts.urlString.indexOf('/', parts.protocol.name.length + 3)
                val s: String
                // With no slash after the host the path is empty; otherwise it runs to the first
                // '#' after it, or to the end.
                if (v0 == -1) {
                    s = ""
                } else {
                    val v01 = parts.urlString.indexOf('#', v0)
                    val f = parts.urlString
                    if (v01 == -1) {
                        s = f.substring(v0)
                    } else {
                        s = f.substring(v0, v01)
                    }
                }
                return s
            }
            else -> {
                // Any kind outside 0 to 11 lands here: a non-null items gives a new empty list,
                // while null items passes null to toNonNullList.
                val holder = payload as ItemsHolder
                val list: ArrayList<Any?>? = null
                return ContextExtensions.toNonNullList(if (holder.items != null) ArrayList<Any?>(0) else list)
            }
        }
    }
}
