/*
 * Builds a leanback browse screen whose left-hand headers are the children of one Navigation node,
 * each shown as a PageRow. The node, a badge logo URL and an optional custom N1 title arrive as
 * fragment arguments and are read in onCreate, which sets up the UI, fills the rows adapter and
 * then registers a factory that maps the selected row back to its child and builds the matching
 * content fragment. The header item id is the child's position, which is the key shared between
 * createRows and the factory. The badge logo is loaded with Picasso while headers are visible and
 * replaced by the selected row's name when they are hidden.
 */
package dk.torletro.ott.leanback.browse;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.PageRow;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.SearchOrbView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import dk.torletro.ott.leanback.R;
import dk.soltanex.torletro.tv.domain.model.odp.Navigation;
import dk.torletro.ott.leanback.browse.recordings.RecordingsFragment;
import dk.torletro.ott.leanback.core.app.BaseBrowseSupportFragment;
import dk.torletro.ott.leanback.core.app.LeanbackApplication;
import dk.torletro.ott.leanback.events.mixpanel.events.NavigationEvent;
import dk.torletro.ott.leanback.search.SearchActivity;
import dk.torletro.ott.leanback.util.AppUtils;

import java.util.Locale;

public class BrowseFragment extends BaseBrowseSupportFragment {

    /**
     * Picasso callback that sets the loaded bitmap as the fragment's badge, but only while the
     * fragment is still added, since getResources needs an attached fragment; a failed load leaves
     * the current badge unchanged.
     */
    private static class BadgeDrawableTarget implements Target {

        private BrowseFragment fragment;

        BadgeDrawableTarget(BrowseFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            if (fragment != null && fragment.isAdded()) {
                fragment.setBadgeDrawable(new BitmapDrawable(fragment.getResources(), bitmap));
            }
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    }

    /**
     * Creates the content fragment for a PageRow when the browse fragment asks for it, choosing by
     * how many requests the matching child carries.
     */
    private static class PageRowFragmentFactory extends BrowseSupportFragment.FragmentFactory {

        private final Navigation navigation;
        private final String customN1Title;

        PageRowFragmentFactory(Navigation navigation, String customN1Title) {
            this.navigation = navigation;
            this.customN1Title = customN1Title;
        }

        @Override
        public Fragment createFragment(Object rowObj) {
            Row row = (Row) rowObj;
            return getFragmentForRow(row);
        }

        /**
         * Walks the children and stops at the first whose position equals the row's header id;
         * returns null if none matches. For zero requests a fixed GUID gets RecordingsFragment and
         * any other child gets a WebViewFragment for its action, one request gets a GridFragment,
         * and two or more get a RowsFragment with every request. A tracking event is sent only
         * once a fragment exists.
         */
        private Fragment getFragmentForRow(Row row) {
            Fragment fragment = null;
            for (Navigation nav : navigation.getChildren()) {
                if (nav.getPosition() == row.getHeaderItem().getId()) {
                    if (nav.getRequests().size() == 0) {
                        if (nav.getGuid().equals("735594b7-4a28-6169-125d-c70eca91e847")) {
                            fragment = new RecordingsFragment();
                        } else {
                            fragment = WebViewFragment.newInstance(nav.getAction());
                        }
                    } else if (nav.getRequests().size() == 1) {
                        fragment = GridFragment.newInstance(nav.getGuid(),  nav.getRequests().get(0));
                    } else {
                        fragment = RowsFragment.newInstance(navigation.getTitle(),  nav.getTitle(), nav.getRequestsAsArray());
                    }
                }

                // Outside the match branch, so it runs on every pass, but fragment is non-null
                // only after a match, so the event fires and the loop breaks just once.
                if(fragment != null){
                    // With a custom N1 title the event carries that title and a tab name built as
                    // lowercased parent title, a dash and the child title; a parent "Movies" and
                    // child "New" give "movies-New".
                    if(!TextUtils.isEmpty(customN1Title)){
                        LeanbackApplication.getMixpanelTracker().execute(new NavigationEvent("View N2 Nav Tab",customN1Title, (navigation.getTitle().toLowerCase(Locale.getDefault())+"-"+nav.getTitle()),""));
                    } else {
                        LeanbackApplication.getMixpanelTracker().execute(new NavigationEvent("View N2 Nav Tab", navigation.getTitle(),nav.getTitle(),""));
                    }

                    break;
                }
            }
            return fragment;
        }

    }

    /**
     * Adapter holding one PageRow per shown child, in display order.
     */
    private ArrayObjectAdapter rowsAdapter;
    private Navigation navigation;
    private String logoUrl;
    /**
     * Keeps a strong reference to the badge target, because Picasso holds targets only weakly and
     * an unreferenced target could be collected before the bitmap arrives.
     */
    private Target badgeTarget;

    /**
     * Delegates with an empty custom N1 title, which makes navigation events use the plain parent
     * title.
     */
    public static BrowseFragment newInstance(Navigation navigation, String logoUrl) {
        return newInstance(navigation, logoUrl, "");
    }

    public static BrowseFragment newInstance(Navigation navigation, String logoUrl, String customN1Title) {
        BrowseFragment browseFragment = new BrowseFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("browse_navigation", navigation);
        bundle.putSerializable("browse_logo_url", logoUrl);
        bundle.putString("browse_custom_n1_title", customN1Title);
        browseFragment.setArguments(bundle);
        return browseFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is assumed non-null, so the fragment must be created through newInstance.
        navigation = (Navigation) getArguments().getSerializable("browse_navigation");
        logoUrl = getArguments().getString("browse_logo_url", "");
        String customN1Title = getArguments().getString("browse_custom_n1_title", "");
        // setupUi must run before loadData: it calls prepareEntranceTransition, which the
        // startEntranceTransition at the end of loadData completes.
        setupUi();
        loadData();
        // Registered after the rows exist; the factory keeps the navigation and custom title, so
        // later page fragments use the values read here.
        getMainFragmentRegistry().registerFragment(PageRow.class, new PageRowFragmentFactory(navigation, customN1Title));
    }

    private void setupUi() {
        setHeadersState(HEADERS_ENABLED);
        setHeadersTransitionOnBackEnabled(true);
        displayBadgeOrTitle(true);
        setBrandColor(Color.parseColor("#002319"));
        setSearchAffordanceColors(new SearchOrbView.Colors(
                ContextCompat.getColor(getActivity(),
                        R.color.search_affordance_color),
                ContextCompat.getColor(getActivity(),
                        R.color.search_affordance_color_bright),
                ContextCompat.getColor(getActivity(),
                        R.color.search_affordance_icon_color)));
        // The search orb always opens SearchActivity, whatever row is selected.
        setOnSearchClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
        enableMainFragmentScaling(false);
        // Shows the badge when headers come back and the selected row's title when they are
        // hidden, so the top bar always names what is in view.
        BrowseTransitionListener browseTransitionListener =
                new BrowseTransitionListener() {
                    @Override
                    public void onHeadersTransitionStop(boolean withHeaders) {
                        displayBadgeOrTitle(withHeaders);
                    }
                };
        setBrowseTransitionListener(browseTransitionListener);
        prepareEntranceTransition();
    }

    /**
     * With showBadge true the bundled logo is used when logoUrl is empty, otherwise the logo is
     * fetched asynchronously into badgeTarget. With false the badge is cleared and the title comes
     * from the adapter item at the selected position, which is always a PageRow because createRows
     * adds nothing else.
     */
    private void displayBadgeOrTitle(boolean showBadge) {
        if (!isAdded())
            return;
        if (showBadge) {
            if (TextUtils.isEmpty(logoUrl)) {
                setBadgeDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.torletro_logo));
            } else {
                badgeTarget = new BadgeDrawableTarget(this);
                AppUtils.getPicassoInstance(getActivity()).load(logoUrl).into(badgeTarget);
            }
        } else {
            setBadgeDrawable(null);
            PageRow pageRow = (PageRow) getAdapter().get(getSelectedPosition());
            setTitle(pageRow.getHeaderItem().getName());
        }
    }

    private void loadData() {
        rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
        setAdapter(rowsAdapter);
        createRows();
        startEntranceTransition();
    }

    /**
     * Excluded GUIDs are skipped. A child with one of four fixed GUIDs is inserted at index 0, so
     * those rows come first in the reverse of their source order: children A, B(fixed), C,
     * D(fixed) end up as D, B, A, C. All others keep their order after them.
     */
    private void createRows() {
        for (Navigation nav : navigation.getChildren()) {
            if (isExcludedGuid(nav.getGuid())) {
                continue;
            }
            final HeaderItem header = new HeaderItem(nav.getPosition(), nav.getTitle());
            // The content description carries the child's GUID alongside its title.
            header.setContentDescription(nav.getGuid());
            final PageRow row = new PageRow(header);
            if(nav.getGuid().equals("bfd36c3a-938d-499c-808e-b057a6135298")
                    || nav.getGuid().equals("895da184-110d-4c81-9888-ee156a6d65a4")
                    || nav.getGuid().equals("acdef23a-6cef-8888-808e-bd652ecad009")
                    || nav.getGuid().equals("bfd36c3a-938d-499c-808e-b060a6135298")){//move these rows to first position
                rowsAdapter.add(0,row);
            }else{
                rowsAdapter.add(row);
            }

        }
    }


    /**
     * Child GUIDs never shown as rows; the check is exact string equality.
     */
    private String[] EXCLUDED_CHILD_GUIDS = new String[] {
        "735594b7-4a27-6172-128d-c64eca88e846"
    };

    private boolean isExcludedGuid(String guid) {
        for (String excludeGuid : EXCLUDED_CHILD_GUIDS) {
            if (guid.equals(excludeGuid)) {
                return true;
            }
        }
        return false;
    }

}
