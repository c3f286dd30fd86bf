/*
 * A single click listener shared by several views. The int given at construction picks the action,
 * and target is cast to the type that action needs. If which and target do not match, the cast
 * throws ClassCastException when the view is clicked. Cases 0 to 4 each handle one kind of target,
 * and any other value is treated as a player controller.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;

import dk.torletro.mediaplayer.exoplayer.PlayerEvent;
import dk.torletro.ott.leanback.browse.externalapps.grid.AppEditCardView;
import dk.torletro.ott.leanback.startup.StartupFragment;
import dk.torletro.ott.leanback.startup.StartupViewModel;
import dk.torletro.ott.leanback.ui.ActionDialogFragment;

public final class ClickDispatcher implements View.OnClickListener {
    public final int which;
    public final Object target;

    public ClickDispatcher(int which, Object target) {
        this.which = which;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Any value outside 0 to 4, including a negative one, falls to the default branch.
        switch (this.which) {
            case 0:
                ((DismissibleDialog) this.target).dismiss();
                return;
            case 1:
                BannerDataModel dataModel = (BannerDataModel) this.target;
                int bannerViewType = MediaBannerViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter("$dataModel", dataModel);
                // Runs the banner's stored action on the thread that handled the click.
                dataModel.action.run();
                return;
            case 2:
                AppEditGridAdapter.CardHolder holder = (AppEditGridAdapter.CardHolder) this.target;
                int cardViewType = AppEditGridAdapter.CardHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter("this$0", holder);
                View cardView = holder.view;
                // Only an AppEditCardView carries an app item, so any other view, or a null item,
                // makes the click do nothing.
                if (cardView instanceof AppEditCardView) {
                    AppItem appItem = ((AppEditCardView) cardView).getAppItem();
                    if (appItem != null) {
                        // The item is handed to the callback held by the adapter that owns this
                        // holder.
                        holder.outer.callback.invoke(appItem);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                StartupFragment startupFragment = (StartupFragment) this.target;
                int initialIndex = StartupFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter("this$0", startupFragment);
                LoginDialogBinding loginDialogBinding = startupFragment.binding;
                // Kotlin's checkNotNull throws if the binding is null at click time.
                Intrinsics.checkNotNull(loginDialogBinding);
                AppCompatImageView imageView = (AppCompatImageView) loginDialogBinding.logo;
                Intrinsics.checkNotNullExpressionValue("logo", imageView);
                // 0 is View.VISIBLE; the logo is shown again.
                imageView.setVisibility(0);
                LoginDialogBinding loginDialogBinding2 = startupFragment.binding;
                Intrinsics.checkNotNull(loginDialogBinding2);
                LinearLayout linearLayout = (LinearLayout) loginDialogBinding2.errorLayout;
                Intrinsics.checkNotNullExpressionValue("errorLayout", linearLayout);
                // 8 is View.GONE; the error layout is hidden before loading restarts.
                linearLayout.setVisibility(8);
                ((StartupViewModel) startupFragment.viewModel.getValue()).startLoading();
                return;
            case 4:
                ActionDialogFragment actionDialogFragment = (ActionDialogFragment) this.target;
                int defaultValue = ActionDialogFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter("this$0", actionDialogFragment);
                FragmentManager manager = actionDialogFragment.H();
                manager.w(manager.new p(null, -1, 0), false);
                return;
            default:
                PlayerController playerController = (PlayerController) this.target;
                Intrinsics.checkNotNullParameter("this$0", playerController);
                // Sends the shared Minimized event instance to the controller's onEvent callback.
                playerController.onEvent.invoke(PlayerEvent.Minimized.instance);
                return;
        }
    }
}
