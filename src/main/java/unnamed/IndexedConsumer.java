package unnamed;

import dk.torletro.ott.leanback.channels.page.ChannelsFragment;

/**
 * Passes each accepted value straight to the wrapped function. The index only selects a switch
 * branch, and every branch, the default included, makes the same Intrinsics.f call on the function
 * and then invokes it. Any index therefore behaves the same way.
 */
public final class IndexedConsumer implements Consumer2 {
    public final int index;
    public final Function1 function;

    public IndexedConsumer(int i, Function1 function1) {
        this.index = i;
        this.function = function1;
    }

    @Override // unnamed.Consumer2
    public final void accept(Object obj) {
        Function1 function1 = this.function;
        switch (this.index) {
            case 0:
                Intrinsics.f("$tmp0", function1);
                function1.invoke(obj);
                return;
            case 1:
                Intrinsics.f("$tmp0", function1);
                function1.invoke(obj);
                return;
            case 2:
                Intrinsics.f("$tmp0", function1);
                function1.invoke(obj);
                return;
            case 3:
                Intrinsics.f("$tmp0", function1);
                function1.invoke(obj);
                return;
            case 4:
                Intrinsics.f("$tmp0", function1);
                function1.invoke(obj);
                return;
            case 5:
                Intrinsics.f("$tmp0", function1);
                function1.invoke(obj);
                return;
            case 6:
                int defaultIndex = ChannelsFragment.defaultIndex;
                Intrinsics.f("$tmp0", function1);
                function1.invoke(obj);
                return;
            default:
                Intrinsics.f("$tmp0", function1);
                function1.invoke(obj);
                return;
        }
    }
}
