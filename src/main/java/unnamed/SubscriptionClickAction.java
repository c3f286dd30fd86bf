/*
 * Zero-argument callback that passes the captured subscription's service id to the captured click
 * action and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import dk.torletro.subscriptions.data.model.TvSubscription;

public final class SubscriptionClickAction implements Function0 {
    public final Function1 $clickAction;
    public final TvSubscription $subscription;

    public SubscriptionClickAction(Function1 function1, TvSubscription subscription) {
        this.$clickAction = function1;
        this.$subscription = subscription;
    }

    @Override
    public final Object invoke() {
        Function1 function1 = this.$clickAction;
        // Both captured values are checked before the action runs, so a null click action or
        // subscription fails here and not inside the action.
        Intrinsics.checkNotNullParameter(function1, "$clickAction");
        TvSubscription subscription = this.$subscription;
        Intrinsics.checkNotNullParameter(subscription, "$subscription");
        function1.invoke(subscription.getServiceId());
        return Unit.INSTANCE;
    }
}
