/*
 * Packs seven small Kotlin lambdas into one Function0 class, and the id field picks which body
 * runs when invoke() is called. The target is stored untyped and cast to whatever that id's branch
 * expects, so a wrong pairing throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import androidx.fragment.app.FragmentActivity;

import dk.soltanex.pref.SecurePreferencesFactory;
import dk.torletro.androidtv.support.contract.BaseExternalContentProvider;
import dk.torletro.subscriptions.ui.fragment.SubscriptionsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.serialization.internal.EnumDescriptor;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptorKt;

import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolderKt;
import org.koin.core.scope.Scope;

public final class ProviderLambda implements Function0 {
    public final int id;
    public final Object target;

    public ProviderLambda(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int id = this.id;
        Object target = this.target;
        // Ids outside 0 to 5, negative ones included, fall to the default branch and need an
        // EnumDescriptor target.
        switch (id) {
            case 0:
                SecurePreferencesFactory securePreferencesFactory = (SecurePreferencesFactory) target;
                Intrinsics.checkNotNullParameter(securePreferencesFactory, "this$0");
                // Only this app can read the preferences file.
                return securePreferencesFactory.getContext().getSharedPreferences("pref_factory_security_level", Context.MODE_PRIVATE);
            case 1:
                NavFocusHolder requestFocusDelayed = (NavFocusHolder) target;
                Intrinsics.checkNotNullParameter(requestFocusDelayed, "$this_run");
                return requestFocusDelayed.focusTarget;
            case 2:
                // This branch has no null check: a null provider throws NullPointerException when
                // the method is called on it.
                return ((BaseExternalContentProvider) target).getHdcpInfoJson();
            case 3:
                Object[] parameters = new Object[1];
                // The activity is stored in the one-slot array before the null check, and that
                // array becomes the parameter list passed to parametersOf.
                FragmentActivity fragmentActivity = (FragmentActivity) (parameters[0] = (FragmentActivity) target);
                Intrinsics.checkNotNullParameter(fragmentActivity, "$activity");
                return ParametersHolderKt.parametersOf(parameters);
            case 4:
                Scope scope = (Scope) target;
                Module definitions = SubscriptionModuleKt.getSubscriptionModule();
                Intrinsics.checkNotNullParameter(scope, "$this_single");
                // Looked up by the RemoteDataSource class. The result is cast, so a differently typed
                // binding throws.
                return (RemoteDataSource) scope.get(Reflection.getOrCreateKotlinClass(RemoteDataSource.class), null, null);
            case 5:
                SubscriptionsViewModel subscriptionsViewModel = (SubscriptionsViewModel) target;
                Intrinsics.checkNotNullParameter(subscriptionsViewModel, "$viewModel");
                // The branch runs the view model's logout function for its effect and returns
                // Unit, not that function's result.
                subscriptionsViewModel.getLogout().invoke();
                return Unit.INSTANCE;
            default:
                EnumDescriptor enumDescriptor = (EnumDescriptor) target;
                // The hash is computed from the enum descriptor together with its type parameter
                // descriptors.
                return PluginGeneratedSerialDescriptorKt.hashCodeImpl(enumDescriptor, enumDescriptor.getTypeParameterDescriptors$kotlinx_serialization_core());
        }
    }
}
