/*
 * Click handler for one route row in a TV route dialog. It records the route as the dialog's
 * selected route, calls a method on it, and replaces the row's status icon with a progress view.
 */
package unnamed;

import android.view.View;

public final class TvRouteClickListener implements View.OnClickListener {
    public final TvRouteDialog.RouteAdapter.RouteViewHolder holder;
    public final androidx.mediarouter.media.k.g route;

    public TvRouteClickListener(TvRouteDialog.RouteAdapter.RouteViewHolder holder, androidx.mediarouter.media.k.g route) {
        this.holder = holder;
        this.route = route;
    }

    @Override
    public final void onClick(View view) {
        TvRouteDialog.RouteAdapter.RouteViewHolder holder = this.holder;
        (holder.adapter.dialog.selectedRoute = this.route).l();
        // 4 is View.INVISIBLE, which keeps the icon's space in the layout, and 0 is View.VISIBLE.
        holder.statusIcon.setVisibility(4);
        holder.progressView.setVisibility(0);
    }
}
