package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;

import dk.torletro.ott.leanback.player.PlaybackFragment;

public final class PlaybackDialogClickListener implements DialogInterface.OnClickListener {
    public final PlaybackFragment playbackFragment;

    public PlaybackDialogClickListener(PlaybackFragment playbackFragment) {
        this.playbackFragment = playbackFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(this.playbackFragment, "this$0");
        // Any button finishes the fragment's activity, but only while the fragment is added.
        // Otherwise the click does nothing.
        if (this.playbackFragment.isAdded()) {
            this.playbackFragment.requireActivity().finish();
        }
    }
}
