/*
 * Bundles several unrelated deferred actions into one Function0, choosing the action by index when
 * invoke runs. Each branch casts captured to the type it needs, so a mismatched index and object
 * fail with ClassCastException. Indices 0 to 4 create a RenderScript, return a binding's content
 * container, fetch DNS info JSON, restore and refresh a login screen, or open a home device
 * dialog. Any other index slices a list of CharSequence.
 */
package unnamed;

import android.renderscript.RenderScript;

import dk.torletro.androidtv.main.MainNavFragment;
import dk.torletro.androidtv.support.contract.BaseExternalContentProvider;
import dk.torletro.auth.ui.fragments.delegated.DelegatedLoginFragment;
import dk.torletro.home.ui.fragment.InHomeViewModel;

import java.util.List;

import kotlin.collections.EmptyList;

public final class DeferredAction2 implements Function0 {
    public final int index;
    public final Object captured;

    public DeferredAction2(int i, Object obj) {
        this.index = i;
        this.captured = obj;
    }

    @Override // unnamed.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0:
                RenderScriptHolder holder = (RenderScriptHolder) this.captured;
                Intrinsics.f("this$0", holder);
                // A new RenderScript is created from the holder's context on every call; nothing
                // here caches it.
                return RenderScript.create(holder.context);
            case 1:
                MainNavBinding navBinding = (MainNavBinding) this.captured;
                int menuHeight = MainNavFragment.MENU_HEIGHT;
                Intrinsics.f("$this_run", navBinding);
                return navBinding.contentContainer;
            case 2:
                return BaseExternalContentProvider.getDnsInfoJson((BaseExternalContentProvider) this.captured);
            case 3:
                DelegatedLoginFragment delegatedLoginFragment = (DelegatedLoginFragment) this.captured;
                int defaultZero = DelegatedLoginFragment.DEFAULT_ZERO;
                Intrinsics.f("this$0", delegatedLoginFragment);
                DelegatedLoginBinding loginBinding = delegatedLoginFragment.binding;
                Intrinsics.c(loginBinding);
                // Full opacity is restored on the content root before the view model refresh is
                // requested, and Unit is returned because Function0 must yield a value.
                loginBinding.content.root.setAlpha(1.0f);
                delegatedLoginFragment.getViewModel().refresh();
                return Unit.INSTANCE;
            case 4:
                InHomeViewModel inHomeViewModel = (InHomeViewModel) this.captured;
                Intrinsics.f("$viewModel", inHomeViewModel);
                inHomeViewModel.showSelectHomeDeviceDialog();
                return Unit.INSTANCE;
            default:
                List list = (List) this.captured;
                // The emptiness check comes first, so o0 and w0 are never reached for an empty
                // list.
                if (list.isEmpty()) {
                    return EmptyList.INSTANCE;
                }
                // Start is 1 when the element from o0 has length 0, otherwise 0. End is
                // MiscUtils.lastIndex(list) when the element from w0 is empty, otherwise one more.
                // The result is a subList view of the captured list.
                return list.subList(((CharSequence) kotlin.collections.d.o0(list)).length() == 0 ? 1 : 0, ((CharSequence) kotlin.collections.d.w0(list)).length() == 0 ? MiscUtils.lastIndex(list) : 1 + MiscUtils.lastIndex(list));
        }
    }
}
