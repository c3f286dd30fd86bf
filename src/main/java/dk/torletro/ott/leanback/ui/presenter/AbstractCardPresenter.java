/*
 * Generic leanback presenter for a single card view type. Subclasses create the card and bind
 * items to it, while the final framework callbacks wrap the card in a plain ViewHolder and unwrap
 * it again.
 */
package dk.torletro.ott.leanback.ui.presenter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.Presenter;

public abstract class AbstractCardPresenter<T extends BaseCardView> extends Presenter {
    private final Context mContext;

    public AbstractCardPresenter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent) {
        T cardView = onCreateView();
        return new ViewHolder(cardView);
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // This unchecked cast holds because onCreateViewHolder builds every view from
        // onCreateView.
        onBindViewHolder(item, (T) viewHolder.view);
    }

    protected abstract T onCreateView();

    public abstract void onBindViewHolder(Object item, T cardView);

    @Override
    public final void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
