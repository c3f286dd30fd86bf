/*
 * Compose restart function that draws SubscriptionsTvView again for a stored view model when
 * invoked with a composer.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import dk.torletro.subscriptions.ui.SubscriptionsTvComposeViewKt;
import dk.torletro.subscriptions.ui.fragment.SubscriptionsViewModel;

public final class SubscriptionsComposeWrapper implements Function2 {
    /**
     * Change flags from the first call, reused each time this wrapper is invoked.
     */
    public final int $$changed;
    public final SubscriptionsViewModel $viewModel;

    public SubscriptionsComposeWrapper(SubscriptionsViewModel subscriptionsViewModel, int i) {
        this.$viewModel = subscriptionsViewModel;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        SubscriptionsViewModel subscriptionsViewModel = this.$viewModel;
        // Throws if the view model captured at construction is null.
        Intrinsics.checkNotNullParameter(subscriptionsViewModel, "$viewModel");
        // Sets the low bit of the stored flags before updateChangedFlags; for example, stored
        // flags 6 become 7.
        SubscriptionsTvComposeViewKt.SubscriptionsTvView(subscriptionsViewModel, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
