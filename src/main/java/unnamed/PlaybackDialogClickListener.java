package unnamed;

import android.content.DialogInterface;

import dk.torletro.ott.leanback.player.PlaybackFragment;

public final class PlaybackDialogClickListener implements DialogInterface.OnClickListener {
    public final PlaybackFragment playbackFragment;

    public PlaybackDialogClickListener(PlaybackFragment playbackFragment) {
        this.playbackFragment = playbackFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        PropertyDescriptor2<Object>[] propertyDelegates = PlaybackFragment.propertyDelegates;
        Intrinsics.f("this$0", this.playbackFragment);
        // Any button finishes m0()'s activity, but only when playbackFragment.N() returns true.
        // Otherwise the click does nothing.
        if (this.playbackFragment.N()) {
            this.playbackFragment.m0().finish();
        }
    }
}
