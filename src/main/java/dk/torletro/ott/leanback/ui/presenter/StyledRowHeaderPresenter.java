/*
 * Draws row headers through the default RowHeaderPresenter, adding a semibold typeface and a soft
 * drop shadow.
 */
package dk.torletro.ott.leanback.ui.presenter;

import android.graphics.Color;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowHeaderPresenter;
import androidx.leanback.widget.RowHeaderView;

import dk.torletro.ott.leanback.R;
import dk.torletro.ott.leanback.util.TypefaceUtils;

public class StyledRowHeaderPresenter extends RowHeaderPresenter {

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Presenter.ViewHolder viewHolder = super.onCreateViewHolder(parent);

        // The row_header view must exist in the default header layout, or the next line throws.
        // Styling is applied once per created header, not on every bind.
        RowHeaderView rowHeaderView = viewHolder.view.findViewById(R.id.row_header);
        rowHeaderView.setTypeface(TypefaceUtils.getSemibold(parent.getContext()));
        rowHeaderView.setShadowLayer(1.0f, 3, 3, Color.parseColor("#40000000"));
        return viewHolder;
    }

}
