/*
 * Hosts a BrowseFragment built from the navigation, logo URL and custom title passed in the
 * intent, and sets up a background helper around it. onCreate requires the navigation extra and
 * throws without it. The helper is prepared in onCreate and released in onStop.
 */
package dk.torletro.ott.leanback.browse;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import dk.soltanex.torletro.tv.domain.model.odp.Navigation;
import dk.torletro.ott.leanback.core.app.BaseActivity;
import dk.torletro.ott.leanback.util.BackgroundHelper;

public class BrowseActivity extends BaseActivity {

    /**
     * Used as the fragment tag, and it names the BrowseFragment class.
     */
    private static final String TAG = BrowseFragment.class.getName();
    public static final String EXTRA_BROWSE_NAVIGATION = "browse_navigation";
    public static final String EXTRA_BROWSE_LOGO_URL = "browse_logo_url";
    public static final String EXTRA_BROWSE_CUSTOM_N1_TITLE = "browse_custom_n1_title";

    private BackgroundHelper mBackgroundHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!getIntent().hasExtra(EXTRA_BROWSE_NAVIGATION)) {
            throw new RuntimeException("Intent must contain EXTRA_BROWSE_NAVIGATION extra!");
        }

        Navigation navigation = (Navigation) getIntent().getSerializableExtra(EXTRA_BROWSE_NAVIGATION);
        // getExtras cannot be null here, since the navigation extra was found. A missing logo URL
        // or title becomes an empty string.
        String logoUrl = getIntent().getExtras().getString(EXTRA_BROWSE_LOGO_URL, "");
        String customN1Title = getIntent().getExtras().getString(EXTRA_BROWSE_CUSTOM_N1_TITLE, "");

        final FragmentManager fragmentManager = getSupportFragmentManager();

        Fragment currentFragment = fragmentManager.findFragmentByTag(TAG);
        // After a recreation, the fragment manager restores the fragment under TAG, so a second
        // one is not added on top.
        if (currentFragment == null) {
            final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(android.R.id.content, BrowseFragment.newInstance(navigation, logoUrl, customN1Title), TAG);
            fragmentTransaction.commit();
        }

        mBackgroundHelper = new BackgroundHelper(this);
        mBackgroundHelper.prepareBackgroundManager();
    }

    @Override
    public void onStop() {
        super.onStop();
        mBackgroundHelper.release();
    }
}
