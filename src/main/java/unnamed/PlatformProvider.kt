/*
 * Declares a platform provider that reports its platform type, builds controllers and player views
 * from a Context, and binds fragments.
 */
package unnamed

import android.content.Context

import androidx.fragment.app.Fragment

import dk.torletro.synopsis.ui.core.platform.PlatformType

public interface PlatformProvider : PlatformBase {
  public val platformType: PlatformType

  public fun createController(context: Context): PlatformController

  public fun createPlayerView(context: Context): HeroRowView

  public fun bindFragment(fragment: Fragment)
}
