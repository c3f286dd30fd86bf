package dk.torletro.ott.leanback.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import dk.soltanex.epg.api.torletro.R;
import dk.torletro.ott.leanback.tv.TvSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the launcher's intent resolves to MainActivity, whose nav host starts at the splash
 * destination (StartupFragment); once the start-up loading completes it moves to the home
 * destination.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void stopKoinOfTheApplication() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void launcherIntentReachesSplashThenHome() {
        try (TvSession tv = new TvSession()) {
            Activity activity = tv.start(TvSession.launcherIntent());
            assertTrue(activity instanceof MainActivity);
            NavController nav = ((NavHostFragment) ((MainActivity) activity).getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment)).getNavController();
            assertEquals(R.id.splashFragment, nav.getGraph().getStartDestinationId());
            // StartupViewModel keeps the splash up for at least a second.
            tv.settle(4000);
            assertEquals(R.id.navigation_home, nav.getCurrentDestination().getId());
        }
    }
}
