/*
 * Long-click handler for one item. Only Content items that report isWatchNextItem are handled:
 * their asWatchNextItem() goes to the presenter's longClickAction and true is returned to consume
 * the event. Any other item returns false, leaving the long click unhandled.
 */
package unnamed;

import android.view.View;

import dk.torletro.ott.leanback.core.model.Content;

public final class LongClickListener implements View.OnLongClickListener {
    public final Object item;
    public final ItemPresenter presenter;

    public LongClickListener(Object item, ItemPresenter presenter) {
        this.item = item;
        this.presenter = presenter;
    }

    @Override
    public final boolean onLongClick(View view) {
        Object item = this.item;
        RuntimeChecks.checkParam("$item", item);
        ItemPresenter presenter = this.presenter;
        RuntimeChecks.checkParam("this$0", presenter);
        if(!((item instanceof Content) && ((Content)item).isWatchNextItem())) {
            return false;
        }

        presenter.longClickAction.invoke(((Content)item).asWatchNextItem());
        return true;
    }
}
