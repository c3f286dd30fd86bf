/*
 * A zero-argument action bound to a fragment, where the int type picks what it does. Type 0 treats
 * the fragment as a PlaybackFragment and hides both its controls and its metadata. Any other type
 * treats it as a PlayerFragment and sends the Idle event to its view model. Both paths return
 * Unit.
 */
package unnamed;

import dk.torletro.mediaplayer.exoplayer.PlayerEvent;
import dk.torletro.ott.leanback.player.PlaybackFragment;
import dk.torletro.ott.leanback.player.PlayerFragment;

public final class FragmentActionFactory implements Function0 {
    public final int type;
    public final CoroutineFragment fragment;

    public FragmentActionFactory(CoroutineFragment coroutineFragment, int i) {
        this.type = i;
        this.fragment = coroutineFragment;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        CoroutineFragment coroutineFragment = this.fragment;
        switch (i) {
            case 0:
                // The cast relies on type 0 having been paired with a PlaybackFragment in the
                // constructor; a mismatch throws ClassCastException here.
                PlaybackFragment playbackFragment = (PlaybackFragment) coroutineFragment;
                PropertyDescriptor2<Object>[] kPropertyArr = PlaybackFragment.propertyDelegates;
                Intrinsics.checkNotNullParameter(playbackFragment, "this$0");
                playbackFragment.setControlsVisible(false);
                playbackFragment.setMetadataVisible(false);
                return Unit.INSTANCE;
            default:
                PlayerFragment playerFragment = (PlayerFragment) coroutineFragment;
                int i2 = PlayerFragment.defaultCode;
                Intrinsics.checkNotNullParameter(playerFragment, "this$0");
                playerFragment.getViewModel().handleEvent(PlayerEvent.Idle.instance);
                return Unit.INSTANCE;
        }
    }
}
