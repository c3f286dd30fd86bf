/*
 * Adapts a target object to a value consumer, choosing behaviour by kind. Kind 0 ignores the value
 * and calls a() on the activity's u member. Any other kind casts the value to WindowModeChange and
 * passes its enabled flag to the manager's r only when K() returns true.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public final class ConsumerAdapter implements ValueConsumer {
    public final int kind;
    public final Object target;

    public ConsumerAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ((FragmentActivity) this.target).u.a();
                break;
            default:
                FragmentManager fragmentManager = (FragmentManager) this.target;
                WindowModeChange change = (WindowModeChange) obj;
                if (fragmentManager.K()) {
                    fragmentManager.r(change.enabled, false);
                }
                break;
        }
    }
}
