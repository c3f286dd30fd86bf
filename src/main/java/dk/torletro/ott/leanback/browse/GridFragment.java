/*
 * Shows the results of one content request as a vertical grid of cards, with column count and card
 * presenter chosen from the request's output type and, for channels, from the GUID it was opened
 * with. Arguments are checked in onCreate, the request is started in onResume and its subscription
 * dropped in onPause, so content is requested again on every resume. Success replaces the adapter
 * items through a diff callback and shows an empty message when there are none; failure shows the
 * same message. Clicks open a player, a nested browse screen or a synopsis, and selections change
 * the screen background.
 */
package dk.torletro.ott.leanback.browse;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.util.Pair;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.VerticalGridPresenter;

import dk.torletro.ott.leanback.R;
import dk.soltanex.torletro.tv.domain.model.odp.ChannelPackage;
import dk.soltanex.torletro.tv.domain.model.odp.OutputType;
import dk.soltanex.torletro.tv.domain.model.odp.Request;
import dk.torletro.ott.leanback.core.model.Content;
import dk.soltanex.torletro.tv.domain.model.core.RowCollection;
import dk.torletro.ott.leanback.extensions.RowItemListExtensionsKt;
import dk.torletro.ott.leanback.login.LoginManager;
import dk.torletro.ott.leanback.synopsis.SynopsisActivity;
import dk.torletro.ott.leanback.ui.presenter.ChannelImageCardViewPresenter;
import dk.torletro.ott.leanback.ui.presenter.LiveTvPreviewCardPresenter;
import dk.torletro.ott.leanback.ui.presenter.OneRowImageCardViewPresenter;
import dk.torletro.ott.leanback.ui.presenter.StandardImageCardViewPresenter;
import dk.torletro.ott.leanback.util.AppUtils;
import dk.torletro.ott.leanback.util.BackgroundHelper;
import dk.torletro.ott.leanback.util.PlayerIntentBuilder;
import dk.torletro.ott.leanback.util.RequestHolder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.List;

public class GridFragment extends BaseGridFragment {

    private static final String TAG = "GridFragment";

    /**
     * Passed to VerticalGridPresenter as its focus zoom factor.
     */
    private static final int ZOOM_FACTOR = 1;

    private ArrayObjectAdapter adapter;
    private int columnCount;
    private BackgroundHelper backgroundHelper;
    /**
     * Image URL of the most recently selected card, reapplied as the background on resume.
     */
    private String selectedCard;
    private String guid;
    private Request request;
    /**
     * Holds the request subscription; cleared, not disposed, in onPause so the same container
     * takes new subscriptions on the next resume.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public static GridFragment newInstance(String guid, Request request) {
        GridFragment fragment = new GridFragment();
        Bundle args = new Bundle();
        args.putString("guid", guid);
        args.putSerializable("request", request);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each missing argument fails fast with its own message, since every later step reads request
     * or guid.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) {
            throw new RuntimeException("Fragment is missing arguments!");
        }
        if (!getArguments().containsKey("request")) {
            throw new RuntimeException("Fragment argument 'request' is missing!");
        }
        if (!getArguments().containsKey("guid")) {
            throw new RuntimeException("Fragment argument 'guid' is missing!");
        }
        request = (Request) getArguments().getSerializable("request");
        guid = getArguments().getString("guid");
        setupGrid(request.getOutputType());
        // The host is null when the fragment is not placed inside a browse fragment; when present
        // it is told the fragment is ready to be shown.
        if (getMainFragmentAdapter().getFragmentHost() != null) {
            getMainFragmentAdapter().getFragmentHost().notifyDataReady(getMainFragmentAdapter());
        }
        initListeners();
        initBackgroundHelper();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showProgressBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadContent();
        updateBackground();
    }

    @Override
    public void onPause() {
        super.onPause();
        compositeDisposable.clear();
    }

    /**
     * Assigns columns and presenter only for the five listed output types. Programs, program
     * series and series use three columns; movies use seven; channels use three live-preview cards
     * for two fixed GUIDs and seven channel cards otherwise. The grid presenter is built after the
     * switch so it gets the chosen count.
     */
    private void setupGrid(OutputType outputType) {
        switch (outputType) {
            case EPG_PROGRAMS:
            case EPG_PROGRAM_SERIES:
            case SERIES:
                columnCount = 3;
                adapter = new ArrayObjectAdapter(new StandardImageCardViewPresenter(getActivity()));
                break;
            case MOVIES:
                columnCount = 7;
                adapter = new ArrayObjectAdapter(new OneRowImageCardViewPresenter(getActivity()));
                break;
            case CHANNELS:
                if(guid.equals("5b06a965-6e39-4f44-96ff-8f66ea719226") || guid.equals("f054c0f1-a66f-40af-aa2f-c36873b721f5")){
                    columnCount = 3;
                    adapter = new ArrayObjectAdapter(new LiveTvPreviewCardPresenter(getActivity(), this));
                }else {
                    columnCount = 7;
                    adapter = new ArrayObjectAdapter(new ChannelImageCardViewPresenter(getActivity()));
                }
                break;
        }

        VerticalGridPresenter gridPresenter = new VerticalGridPresenter(ZOOM_FACTOR, true);
        gridPresenter.setNumberOfColumns(columnCount);
        setGridPresenter(gridPresenter);
        setAdapter(adapter);
    }

    private void initListeners() {
        setOnItemViewClickedListener(new OnItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                      RowPresenter.ViewHolder rowViewHolder, Row row) {

                // Only Content items react; a channel package is opened only when user info
                // exists, it has a current program and that program's channel is streamable for
                // the user, otherwise the only_at_home dialog is shown.
                if (item instanceof Content) {
                    final Content content = (Content) item;
                    if (content.isChannelPackage()) {
                        ChannelPackage channelPackage =
                                content.asChannelPackage();

                        if(LoginManager.getUserInfo() != null
                                && content.getProgramOrChannelPackageProgram() != null
                                && LoginManager.getUserInfo().isChannelStreamable(content.getProgramOrChannelPackageProgram().getChannelId())) {
                            // The same two GUIDs that select live-preview cards in setupGrid play
                            // the channel directly, passing the request's channel_id parameter;
                            // other channel grids open a browse screen for the package.
                            if(guid.equals("5b06a965-6e39-4f44-96ff-8f66ea719226") || guid.equals("f054c0f1-a66f-40af-aa2f-c36873b721f5")) {
                                Intent intent = new PlayerIntentBuilder(getActivity(), content).channelIds(request.getParameters().get("channel_id")).build();
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), BrowseActivity.class);
                                // Extras use the same keys that BrowseFragment.newInstance stores
                                // its arguments under.
                                intent.putExtra("browse_navigation", channelPackage.getChannelPageRequest());
                                intent.putExtra("browse_logo_url", channelPackage.getBadgeImageUrl());
                                startActivity(intent);
                            }
                        }else {
                            showDialog(null,getString(R.string.only_at_home));
                        }
                    } else {
                        SynopsisActivity.startSynopsisActivity(getActivity(), content);
                    }
                }

            }
        });
        setOnItemViewSelectedListener(new OnItemViewSelectedListener() {
            @Override
            public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                                       RowPresenter.ViewHolder rowViewHolder, Row row) {
                if (item instanceof Content) {
                    final Content content = (Content) item;
                    // For a channel package the background is the current program's cover; with no
                    // current program selectedCard keeps its previous value.
                    if (content.isChannelPackage()) {
                        ChannelPackage channelPackage =
                                content.asChannelPackage();
                        if (channelPackage.getNow() != null) {
                            selectedCard = channelPackage.getNow().getCoverImageUrl();
                        }
                    } else {
                        selectedCard = content.getBackgroundImageUrl();
                    }
                    updateBackground();
                }
            }
        });

    }

    /**
     * Sets up the background manager and puts a plain background in place before any card is
     * selected.
     */
    private void initBackgroundHelper() {
        backgroundHelper = new BackgroundHelper(getActivity());
        backgroundHelper.prepareBackgroundManager();
        backgroundHelper.loadGreenBackground();
    }

    private void loadContent() {
        // A single holder wraps the grid's one request with index 0.
        List<RequestHolder> requestHolders = Collections.singletonList(new RequestHolder(request, 0));

        // Both callbacks return null to satisfy the callback's return type; only the second
        // element of the success pair, the row collection, is used.
        Disposable disposable = RequestHolder.Companion.createRepeatableDisposable(requestHolders, guid, getActivity(), false, pair -> {
            requestSuccessful(pair.second);
            return null;
        }, throwable -> {
            requestError(throwable);
            return null;
        });

        // Added to the container so onPause can cancel it before the fragment is paused.
        compositeDisposable.add(disposable);
    }

    /**
     * The diff callback updates only changed cards instead of rebuilding the grid; the adapter
     * size after the update decides between showing the empty message and hiding it.
     */
    private void requestSuccessful(RowCollection rowCollection) {
        hideProgressBar();
        adapter.setItems(RowItemListExtensionsKt.mapToContentList(rowCollection.getRowItems()), AppUtils.getContentDiffCallback());

        if (adapter.size() == 0) {
            setEmptyViewVisible(true);
            Pair<String, String> emptyMessage = getEmptyMessage();
            setEmptyText(emptyMessage.first, emptyMessage.second);
        } else {
            setEmptyViewVisible(false);
        }
    }

    /**
     * A failure shows the same empty message as an empty result, so the user sees no difference
     * between the two.
     */
    private void requestError(Throwable throwable) {
        Log.e(TAG, "Failed to load a row collection: " + throwable.getMessage());
        setEmptyViewVisible(true);
        Pair<String, String> emptyMessage = getEmptyMessage();
        setEmptyText(emptyMessage.first, emptyMessage.second);
        hideProgressBar();
    }

    /**
     * Returns empty strings when the fragment is detached, because getString needs an attached
     * context. One fixed GUID gets the empty_message_rental_movies strings; any other GUID gets
     * the generic nothing-to-show text.
     */
    private Pair<String, String> getEmptyMessage() {
        if (!isAdded())
            return new Pair<>("", "");
        String title, subtitle;
        switch (guid) {
            case "735594b7-4a27-4298-9866-c64eca88e846":
                title = getString(R.string.empty_message_rental_movies_title);
                subtitle = getString(R.string.empty_message_rental_movies_subtitle);
                break;
            default:
                title = getString(R.string.nothing_to_show);
                subtitle = getString(R.string.please_try_again_later);
                break;
        }
        return new Pair<>(title, subtitle);
    }

    /**
     * Does nothing before initBackgroundHelper has run or while no card image is known, which
     * covers the first onResume before any selection.
     */
    private void updateBackground(){
        if(!TextUtils.isEmpty(selectedCard) && backgroundHelper != null)
            backgroundHelper.updateBackground(selectedCard);
    }

    /**
     * A null title gives a dialog with only the message and an OK button that dismisses it.
     */
    private void showDialog(String title,String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                })
                .create();
        alertDialog.show();
    }
}
