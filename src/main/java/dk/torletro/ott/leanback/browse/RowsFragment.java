/*
 * Builds a vertical list of content rows from a fixed array of requests and keeps them current
 * while the fragment is resumed. Each request's index becomes its row key, so answers arriving in
 * any order update or create the matching row in cardListRows. The rows are then re-sorted and
 * diffed into the top-level adapter. Clicks open either a synopsis screen for content or an
 * expanded category screen for the trailing expand card. Selection changes drive the screen
 * background through BackgroundHelper. Loading starts in onResume and is cancelled in onPause, so
 * every resume refetches all rows.
 */
package dk.torletro.ott.leanback.browse;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import dk.soltanex.torletro.tv.domain.model.odp.Request;
import dk.torletro.ott.leanback.browse.expanded_category.ExpandedCategoryActivity;
import dk.torletro.ott.leanback.core.app.BaseRowsFragment;
import dk.torletro.ott.leanback.core.model.Content;
import dk.torletro.ott.leanback.core.model.ExpandMenuItem;
import dk.soltanex.torletro.tv.domain.model.core.RowCollection;
import dk.torletro.ott.leanback.extensions.RowItemListExtensionsKt;
import dk.torletro.ott.leanback.synopsis.SynopsisActivity;
import dk.torletro.ott.leanback.ui.presenter.RowPresenterSelector;
import dk.torletro.ott.leanback.ui.presenter.StyledRowHeaderPresenter;
import dk.torletro.ott.leanback.util.AppUtils;
import dk.torletro.ott.leanback.util.BackgroundHelper;
import dk.torletro.ott.leanback.util.RequestHolder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RowsFragment extends BaseRowsFragment {

    private static final String TAG = RowsFragment.class.getSimpleName();

    /**
     * Rows that currently have items, keyed by the index of their request in requests; rows whose
     * result is empty are never kept here.
     */
    private final SparseArray<CardListRow> cardListRows = new SparseArray<>();
    private ArrayObjectAdapter rowsAdapter;
    private CompositeDisposable compositeDisposable;
    private RowPresenterSelector rowPresenterSelector;
    private BackgroundHelper backgroundHelper;
    /**
     * Stays false until the grid first reports any focus change; until then each row update forces
     * selection back to the first row.
     */
    private boolean recyclerViewFocused = false;
    /**
     * Background image URL of the last selected content card, reapplied on resume.
     */
    private String selectedCard;
    private Request[] requests;
    private String n1Navigation, n2Navigation;

    public static RowsFragment newInstance(String n1Navigation, String n2Navigation, Request[] requests) {
        RowsFragment rowFragment = new RowsFragment();
        Bundle args = new Bundle();
        args.putString("n1_navigation", n1Navigation);
        args.putString("n2_navigation", n2Navigation);
        args.putSerializable("requests", requests);
        rowFragment.setArguments(args);
        return rowFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        compositeDisposable = new CompositeDisposable();
        // Each argument is read only when present, so a fragment built without newInstance keeps
        // null fields and loadContent does nothing.
        if (getArguments() != null && getArguments().containsKey("requests")) {
            requests = (Request[]) getArguments().getSerializable("requests");
        }
        if (getArguments() != null && getArguments().containsKey("n1_navigation")) {
            n1Navigation = getArguments().getString("n1_navigation");
        }
        if (getArguments() != null && getArguments().containsKey("n2_navigation")) {
            n2Navigation = getArguments().getString("n2_navigation");
        }
        backgroundHelper = new BackgroundHelper(getActivity());
        backgroundHelper.prepareBackgroundManager();
        rowPresenterSelector = new RowPresenterSelector(getActivity(), this);
        ListRowPresenter rowPresenter = new ListRowPresenter(1);
        rowPresenter.setHeaderPresenter(new StyledRowHeaderPresenter());
        rowsAdapter = new ArrayObjectAdapter(rowPresenter);
        // The top-level adapter holds CardListRow objects; each row's own adapter uses
        // rowPresenterSelector to pick a card presenter per item.
        setAdapter(rowsAdapter);

        setOnItemViewClickedListener(new OnItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                      RowPresenter.ViewHolder rowViewHolder, Row row) {
                if (item instanceof Content) {
                    SynopsisActivity.startSynopsisActivity(getActivity(),
                            (Content) item);
                } else if (item instanceof ExpandMenuItem) {
                    // The expanded screen receives the expand request plus both navigation
                    // strings, so it can issue its own request in the same navigation context.
                    ExpandMenuItem expandMenuItem = (ExpandMenuItem) item;
                    Intent intent = new Intent(getActivity(), ExpandedCategoryActivity.class);
                    intent.putExtra("dk.torletro.ott.leanback.content_type", expandMenuItem.getOutputType());
                    intent.putExtra("title", expandMenuItem.getTitle());
                    intent.putExtra("expanded_request", expandMenuItem.getExpandRequest());
                    intent.putExtra("n1_navigation", n1Navigation);
                    intent.putExtra("n2_navigation", n2Navigation);
                    startActivity(intent);
                }
            }
        });
        setOnItemViewSelectedListener(new OnItemViewSelectedListener() {
            @Override
            public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                                       RowPresenter.ViewHolder rowViewHolder, Row row) {
                if (item instanceof Content) {
                    Content content = (Content) item;
                    selectedCard = content.getBackgroundImageUrl();
                    updateBackground();
                } else if (item instanceof ExpandMenuItem) {
                  // The expand card has no image of its own, so the plain background is shown
                  // instead.
                  backgroundHelper.loadGreenBackground();
                }
            }
        });
        backgroundHelper.loadGreenBackground();
        // The host is told the data is ready at once, before any row has loaded; rows are added
        // later as requests answer.
        if (getMainFragmentAdapter().getFragmentHost() != null) {
            getMainFragmentAdapter().getFragmentHost().notifyDataReady(getMainFragmentAdapter());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setExpand(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A focus change in either direction marks the grid as focused, and the listener removes
        // itself so it fires only once per start.
        getVerticalGridView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                recyclerViewFocused = true;
                getVerticalGridView().setOnFocusChangeListener(null);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the clear in onPause: every resume starts a fresh load, and existing rows are
        // updated in place because cardListRows survives.
        loadContent();
        updateBackground();
    }

    @Override
    public void onPause() {
        super.onPause();
        compositeDisposable.clear();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The grid may already be gone by this point, hence the null check before removing the
        // listener.
        if (getVerticalGridView() != null) {
            getVerticalGridView().setOnFocusChangeListener(null);
        }
    }

    @Override
    public void setExpand(boolean withHeaders) {
        // Note: The incoming withHeaders variable is ignored. The rows are always expanded.
        super.setExpand(true);
    }

    private void loadContent() {
        // Each request is wrapped with its array index, for example requests[2] gets position 2,
        // which later keys its row and sets its order.
        if (requests != null) {
            ArrayList<RequestHolder> requestHolders =
                    new ArrayList<>(requests.length);
            for (int i = 0; i < requests.length; i++) {
                requestHolders.add(new RequestHolder(requests[i], i));
            }

            // Results and errors arrive through the two callbacks, one call per answered request;
            // the disposable is kept so onPause can cancel it.
            Disposable disposable = RequestHolder.Companion.createRepeatableDisposable(
                    requestHolders, "", getActivity(), true,
                    rowCollectionWithRequestHolder -> {
                        requestSuccess(rowCollectionWithRequestHolder);
                        return null;
                    },
                    throwable -> {
                        requestError(throwable);
                        return null;
                    });
            compositeDisposable.add(disposable);
        }
    }

    private void requestSuccess(Pair<RequestHolder, RowCollection> rowCollectionWithRequestHolder) {
        Request request = rowCollectionWithRequestHolder.first.getRequest();
        // Answers whose output type yields no type class for the request's function are dropped
        // without creating a row.
        if (request.getOutputType().getTypeClass(request.getFunction()) != null) {
            setupRow(rowCollectionWithRequestHolder);
        }
    }

    private void requestError(Throwable throwable) {
        // A failed request only logs; any row it produced earlier stays on screen.
        Log.e(TAG, "Failed to load a row collection: " + throwable.getMessage());
    }

    private void setupRow(Pair<RequestHolder, RowCollection> rowCollectionWithRequestHolder) {
        RequestHolder requestHolder = rowCollectionWithRequestHolder.first;
        RowCollection rowCollection = rowCollectionWithRequestHolder.second;
        String title = requestHolder.getRequest().getTitle(getActivity());
        CardListRow cardListRow = cardListRows.get(requestHolder.getPosition());
        // An existing row is refilled with the new items, or dropped from the map when the new
        // result is empty, so it disappears on the next setItems below.
        if (cardListRow != null) {
            if (rowCollection.getRowItems().size() > 0) {
                setItems(cardListRow, rowCollection, requestHolder, title);
            } else {
                cardListRows.remove(requestHolder.getPosition());
            }
        } else { // Row does not exist, create it
            // A new row is always filled, but it is stored only when non-empty; an empty result
            // leaves no trace.
            cardListRow = new CardListRow(
                    new HeaderItem(title), new ArrayObjectAdapter(rowPresenterSelector));
            cardListRow.setOdpPosition(requestHolder.getPosition());
            setItems(cardListRow, rowCollection, requestHolder, title);
            if (rowCollection.getRowItems().size() > 0) {
                cardListRows.put(requestHolder.getPosition(), cardListRow);
            }
        }
        // Sort the rows to make sure they always appear in the correct order
        List<CardListRow> cardListRowList =  new ArrayList<>(cardListRows.size());
        // The whole visible list is rebuilt from the map on every answer, then sorted with the
        // shared comparator and diffed, so only changed rows are redrawn.
        for (int i = 0; i < cardListRows.size(); i++) {
            cardListRowList.add(cardListRows.get(cardListRows.keyAt(i)));
        }
        Collections.sort(cardListRowList, AppUtils.getRowOrderComparator());
        rowsAdapter.setItems(cardListRowList, AppUtils.getRowsAdapterDiffCallback());

        // Posting defers the selection until after the adapter update is laid out; this repeats
        // for each answer until the user has moved focus.
        if (!recyclerViewFocused && getView() != null) {
            // Causing the rows to be in the focused state
            getView().post(new Runnable() {
                @Override
                public void run() {
                    setSelectedPosition(0);
                }
            });
        }
    }

    /**
     * Replaces the row's cards through a diff callback and then may append the expand card, so the
     * expand card is always last.
     */
    private void setItems(CardListRow row, RowCollection rowCollection,
                          RequestHolder requestHolder, String title) {
        //noinspection unchecked
        ((ArrayObjectAdapter)row.getAdapter()).setItems(RowItemListExtensionsKt.mapToContentList(
            rowCollection.getRowItems()), AppUtils.getContentDiffCallback());
        maybeAddExpandMenuItem(row, rowCollection, requestHolder, title);
    }

    private void maybeAddExpandMenuItem(
            CardListRow cardListRow, RowCollection rowCollection, RequestHolder requestHolder,
            String title) {
        // The expand card is added only when the request has an expand request, the row already
        // has cards, the title is non-empty and the request is not a teasers template; its type
        // comes from the first row item.
        if (requestHolder.getRequest().getExpandRequest() != null && cardListRow.getAdapter().size() > 0
                && !TextUtils.isEmpty(title) && !requestHolder.getRequest().isTeasersTemplate()) {
            //noinspection unchecked
            ((ArrayObjectAdapter) cardListRow.getAdapter()).add(
                    new ExpandMenuItem(rowCollection.getRowItems().get(0).getOutputType(),
                            requestHolder.getRequest().getExpandRequest()));
        }
    }

    private void updateBackground() {
        // Skips the update when no content card has been selected yet.
        if (!TextUtils.isEmpty(selectedCard) && backgroundHelper != null) {
            backgroundHelper.updateBackground(selectedCard);
        }
    }

}
