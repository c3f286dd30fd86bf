package unnamed

import android.content.Context
import android.view.ContextThemeWrapper
import dk.soltanex.epg.api.torletro.R

/**
 * The context the synopsis views are built with: the given one under the app theme, whose
 * synopsis_* attributes the rows and dialogs read.
 */
class ThemedContext(base: Context) : ContextThemeWrapper(base, R.style.AppTheme)

/** PlatformProvider.createController hands the synopsis dialogs their themed context. */
typealias PlatformController = ThemedContext
