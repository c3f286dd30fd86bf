/*
 * One invokable object that holds an integer kind and an untyped target, and on invoke casts the
 * target to the type that kind needs. Kinds 0 to 6 each run one action: read HDMI info JSON, run a
 * view model's close or logout callback, wrap an activity in a list, attach observers to a player
 * controller fragment, build a background request, or cut the query string out of a URL. Any other
 * kind reads values from a SourceHolder. Giving a target of the wrong type for its kind fails with
 * a ClassCastException at the cast.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import dk.torletro.androidtv.support.contract.BaseExternalContentProvider;
import dk.torletro.home.ui.fragment.InHomeViewModel;
import dk.torletro.ott.leanback.browse.content.RowsViewModel;
import dk.torletro.ott.leanback.player.PlayerViewModel;
import dk.torletro.ott.leanback.player.controller.PlayerControllerCallback;
import dk.torletro.ott.leanback.player.controller.PlayerControllerFragment;
import dk.torletro.ott.leanback.player.controller.PlayerControllerFragment.LiveDataObserver;
import dk.torletro.ott.leanback.util.background.BackgroundHelper;
import dk.torletro.subscriptions.ui.fragment.SubscriptionsViewModel;

import java.util.LinkedHashMap;
import java.util.Set;

public final class DeferredAction implements NoArgFunction {
    public final int kind;
    public final Object target;

    public DeferredAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object target = this.target;
        // Kinds 1, 3 and 5 only have side effects and return UnitValue.INSTANCE, so invoke never
        // returns null for them.
        switch (kind) {
            case 0: {
                return BaseExternalContentProvider.getHdmiInfoJson((BaseExternalContentProvider) target);
            }
            case 1: {
                InHomeViewModel inHomeViewModel = (InHomeViewModel) target;
                NullCheck.checkParameter("$viewModel", inHomeViewModel);
                inHomeViewModel.closeAction.invoke();
                return UnitValue.INSTANCE;
            }
            case 2: {
                FragmentActivity fragmentActivity = (FragmentActivity) target;
                Set<Integer> set = RowsViewModel.PRIORITY_INDICES;
                NullCheck.checkParameter("$activity", fragmentActivity);
                // The result is a one-element list whose only item is the activity.
                return DescriptorNameHelper.listOf(new Object[]{fragmentActivity});
            }
            case 3: {
                PlayerControllerFragment playerControllerFragment = (PlayerControllerFragment) target;
                int rowTopOffset = PlayerControllerFragment.ROW_TOP_OFFSET;
                NullCheck.checkParameter("this$0", playerControllerFragment);
                View view = playerControllerFragment.F;
                // The layout callback is attached only when the fragment's F view exists, but the
                // state observers below are registered either way.
                if (view != null) {
                    ViewListeners.attach(view, new ViewLayoutCallback(view, playerControllerFragment));
                }
                PlayerViewModel viewModel = (PlayerViewModel) playerControllerFragment.viewModelLazy.getValue();
                // Each of the nine states gets its own observer wrapper, and all are registered
                // against the same K() result, so the order of these calls is the order the
                // registrations are made.
                viewModel.callbackState.e(playerControllerFragment.K(), new LiveDataObserver(new PlayerControllerCallback(playerControllerFragment, 0)));
                viewModel.branchingState.e(playerControllerFragment.K(), new LiveDataObserver(new BranchingLambda(6, playerControllerFragment)));
                viewModel.dispatcherState.e(playerControllerFragment.K(), new LiveDataObserver(new ActionDispatcher(10, playerControllerFragment)));
                viewModel.handlerState.e(playerControllerFragment.K(), new LiveDataObserver(new PlayerStateHandler(playerControllerFragment, 1)));
                viewModel.observerState.e(playerControllerFragment.K(), new LiveDataObserver(new PlayerStateObserver(playerControllerFragment, 1)));
                viewModel.eventState.e(playerControllerFragment.K(), new LiveDataObserver(new PlayerEventHandler(playerControllerFragment, 1)));
                viewModel.switchState.e(playerControllerFragment.K(), new LiveDataObserver(new SwitchLambda2(16, playerControllerFragment)));
                viewModel.dispatchState.e(playerControllerFragment.K(), new LiveDataObserver(new DispatchLambda(10, playerControllerFragment)));
                viewModel.secondaryCallbackState.e(playerControllerFragment.K(), new LiveDataObserver(new PlayerControllerCallback(playerControllerFragment, 1)));
                return UnitValue.INSTANCE;
            }
            case 4: {
                BackgroundHelper backgroundHelper = (BackgroundHelper) target;
                LinkedHashMap sources = BackgroundHelper.sourceByActivity;
                NullCheck.checkParameter("this$0", backgroundHelper);
                // The request carries a dispatcher bound to this helper, a null second argument,
                // the drawer's hash code and the constant 10.
                return new BackgroundRequest(new LambdaDispatcher2(10, backgroundHelper), null, backgroundHelper.backgroundDrawer.hashCode(), 10);
            }
            case 5: {
                SubscriptionsViewModel subscriptionsViewModel = (SubscriptionsViewModel) target;
                NullCheck.checkParameter("$viewModel", subscriptionsViewModel);
                subscriptionsViewModel.logout.invoke();
                return UnitValue.INSTANCE;
            }
            case 6: {
                // Query part: after the first '?' and up to an optional '#'.
                ParsedUrl parsedUrl = (ParsedUrl) target;
                // queryStart is one past the search result, so a result of -1 gives 0, which the
                // check below treats as no query.
                int queryStart = kotlin.text.b.v0(parsedUrl.url, '?', 0, false, 6) + 1;
                String query;
                if (queryStart == 0) {
                    query = "";
                } else {
                    String url = parsedUrl.url;
                    // The '#' search starts at queryStart, so a '#' before the '?' is not taken as
                    // the end of the query; for "a?x=1#f", with '?' at index 1 and '#' at 5, the
                    // query is substring(2, 5), which is "x=1".
                    int fragmentStart = kotlin.text.b.v0(url, '#', queryStart, false, 4);
                    if (fragmentStart == -1) {
                        query = url.substring(queryStart);
                        NullCheck.checkExpression("substring(...)", query);
                    } else {
                        query = url.substring(queryStart, fragmentStart);
                        NullCheck.checkExpression("substring(...)", query);
                    }
                }
                return query;
            }
            default: {
                ValueSource source = ((SourceHolder) target).source;
                // A missing source gives the shared EMPTY value, never null.
                return source != null ? source.values() : DescriptorNameHelper.EMPTY;
            }
        }
    }
}
