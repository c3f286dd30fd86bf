/*
 * Checks AppsRepository against a fake package manager. Each call to install registers one
 * leanback-launcher app with a banner, so three calls give three installed apps.
 * loadAppsList(APPS_PAGE) then builds the page: it orders the apps and adds a store link for
 * TorleTro Musik, which is not installed. Each item carries an intent that the test checks. Saving
 * the reversed list and loading it again through a second repository instance shows the order is
 * kept beyond one instance.
 */
package dk.torletro.ott.leanback.browse.externalapps

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.graphics.drawable.ColorDrawable
import dk.torletro.ott.leanback.browse.externalapps.repository.AppsRepository
import dk.torletro.ott.leanback.browse.externalapps.repository.AppsRepository.DefaultOrderType.APPS_PAGE
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * External apps grid: the installed TV apps with a banner are listed in the default order
 * (the Play Store first), TorleTro Musik as a store link when it is missing; an app's item launches
 * its main activity, and a moved order is kept.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppsRepositoryTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Registers the package, a main activity with a banner id, and a drawable for that same id. It
     * also adds a ResolveInfo under MAIN plus LEANBACK_LAUNCHER, so a query for TV launcher
     * activities finds the app.
     */
    private fun install(pkg: String, label: String) {
        val appInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
        val activity = ActivityInfo().apply { packageName = pkg; name = "$pkg.Main"; applicationInfo = appInfo; banner = 0x7f0a0001 }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = appInfo; activities = arrayOf(activity) })
        shadowOf(app.packageManager).addDrawableResolution(pkg, 0x7f0a0001, ColorDrawable())
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER),
            ResolveInfo().apply { activityInfo = activity; nonLocalizedLabel = label })
    }

    @Test
    fun listsInstalledAppsAndKeepsAMovedOrder() = runBlocking {
        install("tunein.player", "TuneIn")
        install("com.android.vending", "Play Store")
        install("com.other.app", "Another")
        val repository = AppsRepository(app)

        val apps = repository.loadAppsList(APPS_PAGE)
        // The Play Store is matched by package name and the others by label, so the expected order
        // reads vending, Another, TorleTro Musik, TuneIn.
        assertEquals(listOf("com.android.vending", "Another", "TorleTro Musik", "TuneIn"), apps.map { if (it.packageName == "com.android.vending") it.packageName else it.label })
        assertEquals("com.android.vending.Main", apps[0].intent.component!!.className)
        // Item 2 is the missing app, so its intent opens the store page instead of a component.
        assertEquals("market://details?id=dk.torletro.musik.leanback", apps[2].intent.data.toString())

        repository.saveAppsList(apps.reversed())
        // A fresh AppsRepository(app) returns the saved order, so the order is read back from the
        // app's storage rather than held by one instance.
        assertEquals(apps.reversed().map { it.packageName }, AppsRepository(app).loadAppsList(APPS_PAGE).map { it.packageName })
    }
}
