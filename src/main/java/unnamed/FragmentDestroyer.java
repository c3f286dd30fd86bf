/*
 * On stop, clears the fragment's transition and then fires its end event into its state machine,
 * in that order.
 */
package unnamed;

public final class FragmentDestroyer extends CommonHelpers {
    public final SupportFragmentBase fragment;

    public FragmentDestroyer(SupportFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStop() {
        SupportFragmentBase fragment = this.fragment;
        fragment.transition = null;
        fragment.stateMachine.fireEvent(fragment.endEvent);
    }
}
