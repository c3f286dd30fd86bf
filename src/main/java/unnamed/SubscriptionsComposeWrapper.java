package unnamed;

import dk.torletro.subscriptions.ui.SubscriptionsTvComposeViewKt;
import dk.torletro.subscriptions.ui.fragment.SubscriptionsViewModel;

public final class SubscriptionsComposeWrapper implements Definition {
    public final int $$changed;
    public final SubscriptionsViewModel $viewModel;

    public SubscriptionsComposeWrapper(SubscriptionsViewModel subscriptionsViewModel, int i) {
        this.$viewModel = subscriptionsViewModel;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.b composer = (androidx.compose.runtime.b) obj;
        ((Integer) obj2).intValue();
        SubscriptionsViewModel subscriptionsViewModel = this.$viewModel;
        ParameterChecks.requireNotNull("$viewModel", subscriptionsViewModel);
        // Bit 1 is ORed into the saved change flags before they pass through updateFlags; e.g. 6
        // becomes 7.
        SubscriptionsTvComposeViewKt.SubscriptionsTvView(subscriptionsViewModel, composer, Duration2.updateFlags(this.$$changed | 1));
        return UnitResult.INSTANCE;
    }
}
