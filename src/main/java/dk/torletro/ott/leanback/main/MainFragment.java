/*
 * Builds a leanback home screen of two rows: a live-TV row of popular channels that reloads every
 * minute while the fragment is resumed, and a menu row of cards made from the login
 * configuration's navigation entries whose GUID is in an allow-list. onCreate creates both
 * adapters and the row list, onActivityCreated sets up the title bar, search orb and listeners,
 * and onResume starts the reload loop that onPause stops. Focusing a card changes the background
 * through BackgroundHelper. Clicking a menu card opens the browse, channels or settings screen for
 * its navigation entry, while clicking a channel card starts playback only if the signed-in user
 * may stream that channel. LoginManager's configuration and user info are read again on each use,
 * not cached here.
 */
package dk.torletro.ott.leanback.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;
import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.SearchOrbView;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DefaultItemAnimator;

import dk.torletro.ott.leanback.api.odp.OdpApi;
import dk.soltanex.torletro.tv.domain.model.odp.Channels;
import dk.soltanex.torletro.tv.domain.model.odp.Navigation;
import dk.soltanex.torletro.tv.domain.model.odp.OutputType;
import dk.soltanex.torletro.tv.domain.model.odp.Program;
import dk.torletro.ott.leanback.api.odp.model.UserInfo;
import dk.torletro.ott.leanback.browse.BrowseActivity;
import dk.torletro.ott.leanback.browse.settings.SettingsActivity;
import dk.torletro.ott.leanback.channels.page.ChannelsActivity;
import dk.torletro.ott.leanback.core.app.BaseBrowseSupportFragment;
import dk.torletro.ott.leanback.core.app.LeanbackApplication;
import dk.torletro.ott.leanback.core.model.Content;
import dk.torletro.ott.leanback.core.model.ExpandMenuItem;
import dk.torletro.ott.leanback.core.model.MainMenuItem;
import dk.torletro.ott.leanback.events.mixpanel.events.NavigationEvent;
import dk.torletro.ott.leanback.login.LoginManager;
import dk.torletro.ott.leanback.search.SearchActivity;
import dk.torletro.ott.leanback.ui.presenter.ExpandImageCardViewPresenter;
import dk.torletro.ott.leanback.ui.presenter.LiveTvPreviewCardPresenter;
import dk.torletro.ott.leanback.ui.presenter.MainCardPresenterSelector;
import dk.torletro.ott.leanback.ui.presenter.StyledRowHeaderPresenter;
import dk.torletro.ott.leanback.util.AppUtils;
import dk.torletro.ott.leanback.util.BackgroundHelper;
import dk.torletro.ott.leanback.util.PlayerIntentBuilder;
import dk.torletro.tv.leanback.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainFragment extends BaseBrowseSupportFragment {
    /**
     * Delay in milliseconds between live-channel reloads, used by updateRunnable when it
     * reschedules itself.
     */
    private static final int ONE_MINUTE = 60000;

    // Navigation entries that are shown as cards in the menu row
    private static final String[] SUPPORTED_GUIDS = {
            "1b5967f3-403a-44c7-b9ad-19d8b331f69e",
            "4ad7a29c-d21a-4251-a010-91c700b101e5",
            "b2fd8216-0eee-4449-9445-c8f439ec1d6a",
            "fcfdf71a-e1bc-4e81-949c-882564ca108b",
            "b2fd58216-0eee-41449-9445-c8f439ec1d6a",
            "735594b7-4a27-4298-9866-c64eca88e846",
            "7cfd922a-ac7b-4ca2-b056-e47a472f2e25"
    };

    /**
     * Top-level list of rows. Index 0 is the live-TV row and index 1 the menu row; loadTvChannels
     * replaces index 0 by position, so createRows must keep this order.
     */
    private ArrayObjectAdapter mRowsAdapter;
    /**
     * Backs the live-TV row once data arrives. The same instance is kept across reloads so
     * setItems can diff each new list against the previous one.
     */
    private ArrayObjectAdapter liveTvAdapter;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * updateRunnable runs on that thread.
     */
    private final Handler updateHandler = new Handler();
    /**
     * Reloads the channels, then posts itself again one minute later. This loop runs until onPause
     * removes the pending callback.
     */
    private Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            loadTvChannels();
            updateHandler.postDelayed(this, ONE_MINUTE);
        }
    };

    /**
     * Background image URL of the channel card that last had focus, kept so onResume can show it
     * again.
     */
    private String mSelectedCard;
    private BackgroundHelper mBackgroundHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBackgroundHelper = new BackgroundHelper(getActivity());
        mBackgroundHelper.prepareBackgroundManager();
        mBackgroundHelper.loadGreenBackground();

        // The fragment is passed as lifecycle owner to the live preview presenter, which the
        // selector uses for every item except the trailing expand card.
        MainFragmentPresentorSelector presentorSelector = new MainFragmentPresentorSelector(getActivity(), this);
        liveTvAdapter = new ArrayObjectAdapter(presentorSelector);
        setupRowAdapter();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setupUiElements returns early when there is no configuration, which leaves the search
        // orb, headers state and brand color unset.
        setupUiElements();
        setupEventListeners();
        // The background follows focus: a channel card with a current program shows that program's
        // image, a menu card the default background, and the expand card the green one. Other
        // content, or a channel with no current program, leaves the background unchanged.
        setOnItemViewSelectedListener(new OnItemViewSelectedListener() {
            @Override
            public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                                       RowPresenter.ViewHolder rowViewHolder, Row row) {
                if (item instanceof Content) {
                    Content it = (Content) item;
                    if (it.isChannelPackage()) {
                        Program program = it.asChannelPackage().getNow();
                        if (program != null) {
                            mSelectedCard = program.getBackgroundImageUrl();
                            updateBackground();
                        }
                    }
                } else if (item instanceof MainMenuItem) {
                    mBackgroundHelper.loadDefaultBackground();
                } else if (item instanceof ExpandMenuItem) {
                    mBackgroundHelper.loadGreenBackground();
                }
            }
        });
    }

    /**
     * Does nothing until a channel card has set mSelectedCard, so a null or empty URL never
     * reaches BackgroundHelper.
     */
    private void updateBackground() {
        if (!TextUtils.isEmpty(mSelectedCard)) {
            if (mBackgroundHelper != null) {
                mBackgroundHelper.updateMainBackground(mSelectedCard);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Change animations are turned off so the reload's setItems updates live cards in place,
        // without the cross-fade DefaultItemAnimator plays for changed items.
        RowsSupportFragment rowsSupportFragment = getRowsSupportFragment();
        if (rowsSupportFragment != null) {
            DefaultItemAnimator animator = (DefaultItemAnimator) rowsSupportFragment.getVerticalGridView().getItemAnimator();
            if (animator != null) {
                animator.setSupportsChangeAnimations(false);
            }
        }
        // Starts the postponed enter transition just before the logo is first drawn. The listener
        // removes itself so this runs once per onStart, and returning true lets that draw go
        // ahead.
        final View logo = getView().findViewById(R.id.logo);
        logo.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                logo.getViewTreeObserver().removeOnPreDrawListener(this);
                getActivity().supportStartPostponedEnterTransition();
                return true;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the reload loop so no channel request is made while the fragment is paused.
        updateHandler.removeCallbacks(updateRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Position 1 is the menu row, whose cards use the default background; any other selected
        // row restores the last channel image.
        if (getSelectedPosition() == 1) {
            if (mBackgroundHelper != null) {
                mBackgroundHelper.loadDefaultBackground();
            }
        } else {
            updateBackground();
        }

        // Removing first keeps a single loop even if onResume runs again without an onPause in
        // between. post runs the first load at once rather than after a minute.
        updateHandler.removeCallbacks(updateRunnable);
        updateHandler.post(updateRunnable);
    }

    /**
     * Rows are created before setAdapter so the first layout already has both rows.
     * ZOOM_FACTOR_SMALL enlarges the focused card slightly.
     */
    private void setupRowAdapter() {
        ListRowPresenter listRowPresenter = new ListRowPresenter(FocusHighlight.ZOOM_FACTOR_SMALL);
        listRowPresenter.setHeaderPresenter(new StyledRowHeaderPresenter());
        mRowsAdapter = new ArrayObjectAdapter(listRowPresenter);
        createRows();
        setAdapter(mRowsAdapter);
    }

    private void createRows() {
        // Row 0 starts as an empty row with the live-TV header, so the header shows while the
        // first request is in flight and index 0 exists for replace.
        mRowsAdapter.add(0, createLoadingRow());
        mRowsAdapter.add(1, createMenuCardRow());
    }

    private ListRow createLoadingRow() {
        ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(new LiveTvPreviewCardPresenter(getActivity(), this));
        return new ListRow(new HeaderItem(getString(dk.torletro.ott.leanback.R.string.most_watched_on_tv_now)), listRowAdapter);
    }

    /**
     * Each navigation entry whose GUID matches an entry of SUPPORTED_GUIDS becomes a card, once
     * per match. Without a configuration the user is logged out and the row is returned with its
     * header but no cards.
     */
    private ListRow createMenuCardRow() {
        final MainCardPresenterSelector presenterSelector = new MainCardPresenterSelector(getActivity());
        ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(presenterSelector);
        if (isConfigurationValid()) {
            for (Navigation nav : LoginManager.getConfiguration().getNavigation()) {
                for (String s : SUPPORTED_GUIDS) {
                    if (nav.getGuid().equals(s)) {
                        MainMenuItem item = new MainMenuItem();
                        setupCard(item, nav);
                        listRowAdapter.add(item);
                    }
                }
            }
        } else {
            LoginManager.logOut(getActivity());
        }
        return new ListRow(new HeaderItem(getString(dk.torletro.ott.leanback.R.string.menu)), listRowAdapter);
    }

    private boolean isConfigurationValid() {
        return LoginManager.getConfiguration() != null;
    }

    /**
     * Without user info no request is made and the row stays as it is. The request names only the
     * channel ids the user is allowed, as one comma-separated string.
     */
    private void loadTvChannels() {
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null) {
            OdpApi.getInstance(getActivity()).getPopularLiveChannels(userInfo.allowedChannelIdsCommaSeparated()).enqueue(new Callback<Channels>() {
                @Override
                public void onResponse(Call<Channels> call, Response<Channels> response) {
                    // isAdded keeps the callback from touching the fragment, for example through
                    // getString, after it has been detached.
                    if (response.isSuccessful() && isAdded()) {
                        // Only on the first successful response is the empty row swapped for one
                        // backed by liveTvAdapter. After that the adapter always holds at least
                        // the expand card, so later reloads only change its contents.
                        if (liveTvAdapter.size() == 0) {
                            mRowsAdapter.replace(0, new ListRow(
                                    new HeaderItem(getString(dk.torletro.ott.leanback.R.string.most_watched_on_tv_now)),
                                    liveTvAdapter));
                        }
                        Channels channels = response.body();
                        // setItems drops the previous expand card along with the old list, so
                        // adding it back keeps exactly one expand card, always last.
                        liveTvAdapter.setItems(AppUtils.wrapToContentList(channels.getChannels()), AppUtils.getContentDiffCallback());
                        liveTvAdapter.add(new ExpandMenuItem(OutputType.CHANNELS, null));
                    }
                }

                // A failed request leaves the row unchanged; the next tick of the loop tries again
                // a minute later.
                @Override
                public void onFailure(Call<Channels> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Only the title and GUID are copied. The click handler looks up the full Navigation again by
     * GUID.
     */
    private void setupCard(MainMenuItem item, Navigation navigation) {
        item.setTitle(navigation.getTitle());
        item.setGuid(navigation.getGuid());
    }

    /**
     * Linear scan of the configuration's navigation list. The configuration must not be null;
     * setupUiElements checks this before calling.
     */
    private boolean hasTabWithGuid(@SuppressWarnings("SameParameterValue") String guid) {
        for (Navigation navigation : LoginManager.getConfiguration().getNavigation()) {
            if (navigation.getGuid().equals(guid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when no entry matches; each caller checks for this before building an intent.
     */
    private Navigation getNavigationByGuid(String guid) {
        for (Navigation navigation : LoginManager.getConfiguration().getNavigation()) {
            if (navigation.getGuid().equals(guid)) {
                return navigation;
            }
        }
        return null;
    }

    private void setupUiElements() {
        if (LoginManager.getConfiguration() == null) {
            return;
        }

        // The search orb is only enabled when the configuration contains the search tab
        if (hasTabWithGuid("13dca0d7-41b4-407e-af86-18c12aa4e237")) {
            // The three colors are the orb's normal color, its brighter focused color and the icon
            // color.
            SearchOrbView.Colors orbColors = new SearchOrbView.Colors(
                    ContextCompat.getColor(getActivity(), dk.torletro.ott.leanback.R.color.search_affordance_color),
                    ContextCompat.getColor(getActivity(), dk.torletro.ott.leanback.R.color.search_affordance_color_bright),
                    ContextCompat.getColor(getActivity(), dk.torletro.ott.leanback.R.color.search_affordance_icon_color));
            ((SearchOrbView) getTitleViewAdapter().getSearchAffordanceView()).setOrbColors(orbColors);
            ((SearchOrbView) getTitleViewAdapter().getSearchAffordanceView())
                    .setOnOrbClickedListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Records a NavigationEvent with the search entry's title before
                            // opening search; a configuration that lists the entry twice records
                            // two events.
                            for (Navigation navigation : LoginManager.getConfiguration().getNavigation()) {
                                if (navigation.getGuid().equals("13dca0d7-41b4-407e-af86-18c12aa4e237")) {
                                    LeanbackApplication.getMixpanelTracker().execute(
                                            new NavigationEvent("View N1 Nav Tab", navigation.getTitle(), "", ""));
                                }
                            }
                            startActivity(new Intent(getActivity(), SearchActivity.class));
                        }
                    });
        }

        // Headers are disabled, so the rows are shown without a side headers panel.
        setHeadersState(HEADERS_DISABLED);
        setBrandColor(ContextCompat.getColor(getActivity(), dk.torletro.ott.leanback.R.color.grass_app_dark));
    }

    private void setupEventListeners() {
        setOnItemViewClickedListener(new ItemViewClickedListener());
    }

    /**
     * One-button message dialog whose OK button just dismisses it. The channel click path passes a
     * null title.
     */
    public void showDialog(String title, String message) {
        new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss()).create().show();
    }

    /**
     * Keeps one instance of each presenter and returns the same array from getPresenters, so the
     * set of presenters stays stable across calls.
     */
    private static class MainFragmentPresentorSelector extends PresenterSelector {
        private LiveTvPreviewCardPresenter liveTvPreviewCardPresenter;
        private ExpandImageCardViewPresenter expandImageCardViewPresenter;
        private Presenter[] presenters;

        public MainFragmentPresentorSelector(Context context, LifecycleOwner lifecycleOwner) {
            liveTvPreviewCardPresenter = new LiveTvPreviewCardPresenter(context, lifecycleOwner);
            expandImageCardViewPresenter = new ExpandImageCardViewPresenter(context);
            presenters = new Presenter[2];
            presenters[0] = liveTvPreviewCardPresenter;
            presenters[1] = expandImageCardViewPresenter;
        }

        @Override
        public Presenter getPresenter(Object item) {
            // Only ExpandMenuItem uses index 1; every other item, Content included, gets the live
            // preview presenter.
            if (item instanceof ExpandMenuItem) {
                return getPresenters()[1];
            } else {
                return getPresenters()[0];
            }
        }

        @Override
        public Presenter[] getPresenters() {
            return presenters;
        }
    }

    private final class ItemViewClickedListener implements OnItemViewClickedListener {

        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                  RowPresenter.ViewHolder rowViewHolder, Row row) {
            // A menu card records a NavigationEvent with its title, then its GUID picks which
            // screen the intent opens.
            if (item instanceof MainMenuItem) {
                MainMenuItem cardItem = (MainMenuItem) item;
                LeanbackApplication.getMixpanelTracker().execute(
                        new NavigationEvent("View N1 Nav Tab", cardItem.getTitle(), "", ""));
                Intent intent = new Intent();
                switch (cardItem.getGuid()) {
                    case "1b5967f3-403a-44c7-b9ad-19d8b331f69e":
                    case "4ad7a29c-d21a-4251-a010-91c700b101e5":
                    case "b2fd8216-0eee-4449-9445-c8f439ec1d6a":
                    case "fcfdf71a-e1bc-4e81-949c-882564ca108b":
                    case "735594b7-4a27-4298-9866-c64eca88e846":
                        // These five GUIDs open BrowseActivity with the matching Navigation passed
                        // as the "browse_navigation" extra.
                        Navigation navigationA1 = getNavigationByGuid(cardItem.getGuid());
                        if (navigationA1 == null) break;
                        intent.setClass(getActivity(), BrowseActivity.class);
                        intent.putExtra("browse_navigation", navigationA1);
                        break;
                    // This GUID opens ChannelsActivity with its Navigation passed as the
                    // "channels_navigation" extra.
                    case "b2fd58216-0eee-41449-9445-c8f439ec1d6a":
                        Navigation navigationChannels = getNavigationByGuid(cardItem.getGuid());
                        if (navigationChannels == null) break;
                        intent.setClass(getActivity(), ChannelsActivity.class);
                        intent.putExtra("channels_navigation", navigationChannels);
                        break;
                    // Settings needs no navigation entry, so no lookup is done.
                    case "7cfd922a-ac7b-4ca2-b056-e47a472f2e25":
                        intent.setClass(getActivity(), SettingsActivity.class);
                        break;
                    default:
                        break;
                }
                startActivity(intent);
            } else if (item instanceof Content) {

                Content content = (Content) item;

                // Clicking content that is not a channel package does nothing.
                if (content.isChannelPackage()) {
                    final UserInfo userInfo = LoginManager.getUserInfo();
                    /*
                     * Is it possible to stream this channel
                     */
                    final Program program = content.getProgramOrChannelPackageProgram();
                    // Streamability is checked against the program's channel id. A missing user, a
                    // missing program or a channel the user may not stream all lead to the dialog
                    // instead of playback.
                    final boolean isStream = program != null && userInfo != null && userInfo.isChannelStreamable(program.getChannelId());

                    if (userInfo == null || program == null || !isStream) {
                        showDialog(null, getString(dk.torletro.ott.leanback.R.string.only_at_home));
                    } else {
                        // The player is given a new Content that wraps the channel package.
                        Intent intent = new PlayerIntentBuilder(getActivity(), new Content<>(content.asChannelPackage()))
                                .build();
                        startActivity(intent);
                    }
                }
            } else if (item instanceof ExpandMenuItem) {
                // The expand card at the end of the live row opens the browse screen for the same
                // GUID as the first entry of SUPPORTED_GUIDS. Nothing happens if the configuration
                // lacks that entry.
                Navigation navigationA1 = getNavigationByGuid("1b5967f3-403a-44c7-b9ad-19d8b331f69e");
                if (navigationA1 == null) return;
                Intent intent = new Intent();
                intent.setClass(getActivity(), BrowseActivity.class);
                intent.putExtra("browse_navigation", navigationA1);
                startActivity(intent);
            }
        }
    }

}
