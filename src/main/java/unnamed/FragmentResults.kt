package unnamed

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/** Listens for the fragment result posted under [requestKey]. */
fun Fragment.setResultListener(requestKey: String, listener: (Bundle) -> Unit) =
    setFragmentResultListener(requestKey) { _, bundle -> listener(bundle) }

/** The fragment's NavController, or null when it is not hosted in a NavHostFragment. */
fun Fragment.findNavControllerOrNull(): NavController? =
    try { NavHostFragment.findNavController(this) } catch (e: IllegalStateException) { null }

/** The colour the context's theme gives [attr]. */
fun getAttrColor(attr: Int, context: Context): Int {
    val value = TypedValue()
    context.theme.resolveAttribute(attr, value, true)
    return value.data
}

fun Context.toast(text: String, duration: Int) = Toast.makeText(this, text, duration).show()
