/*
 * Shows a vertical grid as the main content of a BrowseSupportFragment, reports its readiness to
 * the host, and shows or hides the host's title as the selection moves. The grid presenter must be
 * set before onViewCreated, which uses it to build the grid inside the dock view. The adapter and
 * selected position may be set before or after, since updateAdapter applies them only once a view
 * holder exists. Selection events pass through mViewSelectedListener, which updates the title and
 * then forwards to the caller's listener.
 */
package dk.torletro.ott.leanback.browse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.transition.TransitionHelper;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.OnChildLaidOutListener;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.VerticalGridPresenter;
import androidx.leanback.widget.VerticalGridView;

import dk.torletro.ott.leanback.R;
import dk.torletro.ott.leanback.events.TrackingEventsObserver;

public class BaseGridFragment extends Fragment implements BrowseSupportFragment.MainFragmentAdapterProvider {

    /**
     * Present only between onViewCreated and onDestroyView. updateAdapter and setSelectedPosition
     * check it for null before use.
     */
    private VerticalGridPresenter.ViewHolder mGridViewHolder;

    private ArrayObjectAdapter mAdapter;
    private VerticalGridPresenter mGridPresenter;
    private OnItemViewSelectedListener mOnItemViewSelectedListener;
    private OnItemViewClickedListener mOnItemViewClickedListener;
    /**
     * Lets the browse host drive this grid's entrance transition through the presenter.
     */
    private BrowseSupportFragment.MainFragmentAdapter mMainFragmentAdapter = new BrowseSupportFragment.MainFragmentAdapter(this) {
        @Override
        public void setEntranceTransitionState(boolean state) {
            BaseGridFragment.this.setEntranceTransitionState(state);
        }
    };
    private Object mSceneAfterEntranceTransition;
    /**
     * -1 means no position has been chosen yet; updateAdapter restores only a selection other than
     * -1.
     */
    private int mSelectedPosition = -1;
    private ProgressBar progressBar;
    private View emptyView;
    private TextView emptyTitle;
    private TextView emptySubtitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host may not be attached yet at onCreate, hence the check. onViewCreated reports
        // view creation without one.
        if(getMainFragmentAdapter().getFragmentHost() != null)
            getMainFragmentAdapter().getFragmentHost().notifyDataReady(getMainFragmentAdapter());
        getLifecycle().addObserver(new TrackingEventsObserver(getClass()));
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.grid_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(dk.torletro.tv.leanback.R.id.progress_bar);
        emptyView = view.findViewById(R.id.empty_view);
        emptyTitle = view.findViewById(R.id.empty_title);
        emptySubtitle = view.findViewById(R.id.empty_subtitle);
        ViewGroup gridDock = view.findViewById(R.id.browse_grid_dock);
        // Needs mGridPresenter, so setGridPresenter has to be called before the view is created.
        mGridViewHolder = mGridPresenter.onCreateViewHolder(gridDock);
        gridDock.addView(mGridViewHolder.view);
        mGridViewHolder.getGridView().setOnChildLaidOutListener(mChildLaidOutListener);

        // The scene's action runs the presenter's entrance transition into its final state.
        mSceneAfterEntranceTransition = TransitionHelper.createScene(gridDock, new Runnable() {
            @Override
            public void run() {
                setEntranceTransitionState(true);
            }
        });
        // Unlike onCreate, there is no null check here: the host has to be attached by the time
        // the view is created.
        getMainFragmentAdapter().getFragmentHost().notifyViewCreated(mMainFragmentAdapter);

        // Binds an adapter that was set before the view existed and restores any stored selection.
        updateAdapter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mGridViewHolder = null;
    }

    @Override
    public BrowseSupportFragment.MainFragmentAdapter getMainFragmentAdapter() {
        return mMainFragmentAdapter;
    }

    /**
     * Sets the grid presenter.
     */
    public void setGridPresenter(VerticalGridPresenter gridPresenter) {
        if (gridPresenter == null) {
            throw new IllegalArgumentException("Grid presenter may not be null");
        }
        mGridPresenter = gridPresenter;
        // The internal listener, not the caller's, is installed so that title handling runs before
        // forwarding. A click listener set earlier is applied now.
        mGridPresenter.setOnItemViewSelectedListener(mViewSelectedListener);
        if (mOnItemViewClickedListener != null) {
            mGridPresenter.setOnItemViewClickedListener(mOnItemViewClickedListener);
        }
    }

    /**
     * Returns the grid presenter.
     */
    public VerticalGridPresenter getGridPresenter() {
        return mGridPresenter;
    }

    /**
     * Sets the object adapter for the fragment.
     */
    public void setAdapter(ArrayObjectAdapter adapter) {
        mAdapter = adapter;
        updateAdapter();
    }

    /**
     * Returns the object adapter.
     */
    public ObjectAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Sets an item selection listener.
     */
    public void setOnItemViewSelectedListener(OnItemViewSelectedListener listener) {
        mOnItemViewSelectedListener = listener;
    }

    private final OnItemViewSelectedListener mViewSelectedListener =
            new OnItemViewSelectedListener() {
                @Override
                public void onItemSelected(
                        Presenter.ViewHolder itemViewHolder, Object item,
                        RowPresenter.ViewHolder rowViewHolder, Row row) {
                    // Reads the position from the grid, since the callback supplies only the item,
                    // not its index.
                    int position = mGridViewHolder.getGridView().getSelectedPosition();
                    gridOnItemSelected(position);
                    if (mOnItemViewSelectedListener != null) {
                        mOnItemViewSelectedListener.onItemSelected(itemViewHolder, item,
                                rowViewHolder, row);
                    }
                }
            };

    private void gridOnItemSelected(int position) {
        // Repeated events for the same position do nothing.
        if (position != mSelectedPosition) {
            mSelectedPosition = position;
            showOrHideTitle();
        }
    }

    private void showOrHideTitle() {
        // Until the selected item has a view holder, there is nothing to check, so the title is
        // left as it is. mChildLaidOutListener tries again once position 0 is laid out.
        if (mGridViewHolder.getGridView().findViewHolderForAdapterPosition(mSelectedPosition)
                == null) {
            return;
        }

        // The title shows only when the grid reports no earlier view in the same row as the
        // selected item.
        if (!mGridViewHolder.getGridView().hasPreviousViewInSameRow(mSelectedPosition)) {
            mMainFragmentAdapter.getFragmentHost().showTitleView(true);

        }
        else {
            mMainFragmentAdapter.getFragmentHost().showTitleView(false);
        }
    }

    private final OnChildLaidOutListener mChildLaidOutListener =
            new OnChildLaidOutListener() {
                @Override
                public void onChildLaidOut(ViewGroup parent, View view, int position, long id) {
                    if (position == 0) {
                        showOrHideTitle();
                    }
                }
            };

    public void setEmptyViewVisible(boolean visible) {
        // Works only after onViewCreated, as do the views used by setEmptyText; before that these
        // fields are null.
        emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setEmptyText(final String title, final String subTitle) {
        emptyTitle.setText(title);
        emptySubtitle.setText(subTitle);
    }

    public void setOnItemViewClickedListener(OnItemViewClickedListener listener) {
        mOnItemViewClickedListener = listener;
        // Either order works, because setGridPresenter applies a listener stored here earlier.
        if (mGridPresenter != null) {
            mGridPresenter.setOnItemViewClickedListener(mOnItemViewClickedListener);
        }
    }

    public void showProgressBar() {
        // Null-checked so these can be called before the view exists; in that case the call has no
        // effect.
        if(progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgressBar() {
        if(progressBar!= null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the selected item position.
     */
    public void setSelectedPosition(int position) {
        // Stored even without a view, so updateAdapter can apply it later without the smooth
        // scroll used here.
        mSelectedPosition = position;
        if (mGridViewHolder != null && mGridViewHolder.getGridView().getAdapter() != null) {
            mGridViewHolder.getGridView().setSelectedPositionSmooth(position);
        }
    }

    private void updateAdapter() {
        if (mGridViewHolder != null) {
            // Rebinding replaces the grid's items with mAdapter, and the stored selection is then
            // reapplied.
            mGridPresenter.onBindViewHolder(mGridViewHolder, mAdapter);
            if (mSelectedPosition != -1) {
                mGridViewHolder.getGridView().setSelectedPosition(mSelectedPosition);
            }
        }
    }

    void setEntranceTransitionState(boolean state) {
        mGridPresenter.setEntranceTransitionState(mGridViewHolder, state);
    }

    /**
     * Returns the vertical grid view of this fragment.
     */
    public VerticalGridView getVerticalGridView() {
        return mGridViewHolder.getGridView();
    }

    /**
     * Returns the current OnItemViewClickedListener.
     */
    public OnItemViewClickedListener getOnItemViewClickedListener() {
        return mOnItemViewClickedListener;
    }
}
