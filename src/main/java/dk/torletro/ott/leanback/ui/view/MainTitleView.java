/*
 * Supplies Leanback with a custom title area by inflating a layout into this RelativeLayout and
 * exposing, through a TitleViewAdapter, only its search orb, while title, badge and visibility
 * requests do nothing.
 */
package dk.torletro.ott.leanback.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.leanback.widget.SearchOrbView;
import androidx.leanback.widget.TitleViewAdapter;

import dk.torletro.ott.leanback.R;

/**
 * A title view that only shows a search orb; title and badge are ignored.
 */
public class MainTitleView extends RelativeLayout implements TitleViewAdapter.Provider {
    private final SearchOrbView mSearchOrbView;

    /**
     * Built during field initialisation, before the constructor assigns mSearchOrbView, but the
     * field is read only when getSearchAffordanceView is called.
     */
    private final TitleViewAdapter mTitleViewAdapter = new TitleViewAdapter() {
        @Override
        public SearchOrbView getSearchAffordanceView() {
            return mSearchOrbView;
        }

        @Override
        public void setBadgeDrawable(Drawable drawable) {
        }

        @Override
        public void setTitle(CharSequence titleText) {
        }

        // Flags are ignored, so the orb's visibility is never changed through the adapter.
        @Override
        public void updateComponentsVisibility(int flags) {
        }
    };
    

    public MainTitleView(Context context) {
        this(context, null);
    }

    public MainTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.main_title_view, this);
        // The cast throws if the browse_orb view in the inflated layout is not a SearchOrbView.
        mSearchOrbView =
                (SearchOrbView) findViewById(R.id.browse_orb);
        mSearchOrbView.enableOrbColorAnimation(false);
        // Turning off both clipping modes lets the orb draw beyond this view's padding and bounds.
        setClipToPadding(false);
        setClipChildren(false);
    }

    @Override
    public TitleViewAdapter getTitleViewAdapter() {
        return mTitleViewAdapter;
    }
}
