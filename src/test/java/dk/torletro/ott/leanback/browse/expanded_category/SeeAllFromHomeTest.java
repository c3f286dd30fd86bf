package dk.torletro.ott.leanback.browse.expanded_category;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import dk.torletro.ott.leanback.browse.CardListRow;
import dk.torletro.ott.leanback.browse.content.RowsFragment;
import dk.torletro.ott.leanback.main.MainActivity;
import dk.torletro.ott.leanback.tv.TvHome;
import dk.torletro.ott.leanback.tv.TvSession;
import dk.torletro.ott.leanback.tv.TvSignIn;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import unnamed.DeviceFeatureFlags;

/**
 * On the operator's streamer, signed in: the last card of a full home row ("see all") opens the row's
 * expanded category with all its items; the remote's HOME brings the front page back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class SeeAllFromHomeTest {

    @After
    public void stopKoinOfTheApplication() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void seeAllShowsTheRowsItemsAndHomeReturnsToTheFrontPage() {
        ShadowBuild.setModel(DeviceFeatureFlags.STREAMER_MODEL);
        try (TvSession tv = new TvSession()) {
            TvSignIn.startSignedIn(tv, "anna");
            await(tv, () -> TvHome.homeRows(tv) != null && TvHome.homeRows(tv).rowsAdapter.size() > 2);

            // DOWN to the new movies (15 of them and the see-all card), RIGHT to the row's end, OK.
            for (int i = 0; i < 4 && !"Spritnye film".equals(rowTitle(tv)); i++) {
                tv.press("DPAD_DOWN");
            }
            for (int i = 0; i < 16; i++) {
                tv.press("DPAD_RIGHT");
            }
            tv.press("OK");
            await(tv, () -> {
                ExpandedCategoryFragment grid = grid(tv);
                return grid != null && grid.adapter.size() == 15;
            });

            tv.press("HOME");
            await(tv, () -> tv.foreground() instanceof MainActivity && "Hjem".equals(page(tv)));
        }
    }

    /** The title of the selected row. */
    private static String rowTitle(TvSession tv) {
        RowsFragment rows = TvHome.homeRows(tv);
        return ((CardListRow) rows.rowsAdapter.get(rows.getSelectedPosition())).getHeaderItem().getName();
    }

    private static String page(TvSession tv) {
        RowsFragment rows = TvHome.homeRows(tv);
        return rows == null || !rows.isVisible() ? null : rows.getViewModel().getHeaderTitle();
    }

    private static ExpandedCategoryFragment grid(TvSession tv) {
        if (!(tv.foreground() instanceof ExpandedCategoryActivity)) return null;
        for (Fragment f : ((FragmentActivity) tv.foreground()).getSupportFragmentManager().getFragments()) {
            if (f instanceof ExpandedCategoryFragment) return (ExpandedCategoryFragment) f;
        }
        return null;
    }

    /** Settles until the condition holds, at most 20 s. */
    static void await(TvSession tv, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue(tv.describe(), System.currentTimeMillis() < deadline);
            tv.settle(250);
        }
    }
}
