package unnamed;

import androidx.fragment.app.FragmentActivity;

import dk.soltanex.pref.SecurePreferencesFactory;
import dk.torletro.androidtv.main.MainNavFragment;
import dk.torletro.androidtv.support.contract.BaseExternalContentProvider;
import dk.torletro.ott.leanback.browse.content.RowsViewModel;
import dk.torletro.subscriptions.ui.fragment.SubscriptionsViewModel;

import java.util.Set;

import org.koin.core.scope.Scope;

/**
 * Several providers share this one Function0. id selects the branch and target is cast to that
 * branch's type, so a mismatched target throws ClassCastException.
 */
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
        switch (id) {
            case 0:
                SecurePreferencesFactory securePreferencesFactory = (SecurePreferencesFactory) target;
                Intrinsics.f("this$0", securePreferencesFactory);
                // Mode 0 is Context.MODE_PRIVATE, so only this app can read the preferences file.
                return securePreferencesFactory.context.getSharedPreferences("pref_factory_security_level", 0);
            case 1:
                NavFocusHolder requestFocusDelayed = (NavFocusHolder) target;
                int initialIndex = MainNavFragment.INITIAL_INDEX;
                Intrinsics.f("$this_run", requestFocusDelayed);
                return requestFocusDelayed.focusTarget;
            case 2:
                return BaseExternalContentProvider.getHdcpInfoJson((BaseExternalContentProvider) target);
            case 3:
                Object[] parameters = new Object[1];
                // The activity is stored as the single element of the parameter array handed to
                // the holder.
                FragmentActivity fragmentActivity = (FragmentActivity) (parameters[0] = (FragmentActivity) target);
                Set<Integer> rowIds = RowsViewModel.ROW_IDS;
                Intrinsics.f("$activity", fragmentActivity);
                return ParameterHolders.of(parameters);
            case 4:
                Scope scope = (Scope) target;
                ModuleDefinition definitions = RenderModules.DEFINITIONS;
                Intrinsics.f("$this_single", scope);
                // Looked up by the RenderFactory class. The result is cast, so a differently typed
                // binding throws.
                return (RenderFactory) scope.b(null, Reflection.a.b(RenderFactory.class), null);
            case 5:
                SubscriptionsViewModel subscriptionsViewModel = (SubscriptionsViewModel) target;
                Intrinsics.f("$viewModel", subscriptionsViewModel);
                // Runs logout only for its side effect and returns Unit.
                subscriptionsViewModel.logout.invoke();
                return Unit.a;
            default:
                // Taken by every id from 6 upward.
                EnumDescriptor enumDescriptor = (EnumDescriptor) target;
                return CommonUtils.computeHash(enumDescriptor, enumDescriptor.typeParameters);
        }
    }
}
