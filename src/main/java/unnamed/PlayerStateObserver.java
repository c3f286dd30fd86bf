/*
 * Observes player events for a player controller fragment, with kind choosing between two
 * mappings. Kind 0 translates each low-level player state item into a PlayerEvent and passes it to
 * the fragment's view model. Any other kind applies UI events to the fragment's controls helper,
 * updating its flags and, when its view holder exists, the visibility and focusability of the
 * controls. Both paths return Unit. A state item with no mapping throws.
 */
package unnamed;

import android.view.View;

import dk.torletro.mediaplayer.exoplayer.PlayerEvent;
import dk.torletro.ott.leanback.player.PlayerViewModel;
import dk.torletro.ott.leanback.player.controller.PlayerControllerFragment;

public final class PlayerStateObserver implements Callback1 {
    public final int kind;
    public final PlayerControllerFragment fragment;

    /**
     * The constructor takes the fragment first and the kind second.
     */
    public  PlayerStateObserver(final PlayerControllerFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(final Object o) {
        final int kind = this.kind;
        final PlayerControllerFragment fragment = this.fragment;
        switch (kind) {
            default: {
                final dk.torletro.ott.leanback.player.PlayerUiEvent playerEvent = (dk.torletro.ott.leanback.player.PlayerUiEvent)o;
                // VisibilityChanged makes the focus anchor focusable only while the controls are
                // visible; the helper's flag is updated even when no holder is bound.
                if (playerEvent instanceof dk.torletro.ott.leanback.player.PlayerUiEvent.VisibilityChanged) {
                    final PlayerController controlsHelper = fragment.controlsHelper;
                    final boolean visible = ((dk.torletro.ott.leanback.player.PlayerUiEvent.VisibilityChanged)playerEvent).visible;
                    controlsHelper.controlsFocusable = visible;
                    final PlayerController.Holder u = controlsHelper.holder;
                    if (u != null) {
                        final View n = u.focusAnchor;
                        if (n != null) {
                            n.setFocusable(visible);
                        }
                    }
                    break;
                }
                // PositionChanged marks the controls hidden, clears the selection to -1 and swaps
                // the five primary controls for the two alternate controls and the info view.
                if (playerEvent instanceof dk.torletro.ott.leanback.player.PlayerUiEvent.PositionChanged) {
                    final PlayerController controlsHelper2 = fragment.controlsHelper;
                    controlsHelper2.controlsShown = false;
                    controlsHelper2.selectedIndex = -1;
                    final PlayerController.Holder u2 = controlsHelper2.holder;
                    if (u2 != null) {
                        ViewUtils.hide(u2.firstControl);
                        ViewUtils.hide(u2.secondControl);
                        ViewUtils.hide(u2.thirdControl);
                        ViewUtils.hide(u2.fourthControl);
                        ViewUtils.hide(u2.fifthControl);
                        u2.firstAlternateControl.setVisibility(0);
                        u2.secondAlternateControl.setVisibility(0);
                        u2.infoView.setVisibility(0);
                    }
                    break;
                }
                // Finished shows all five primary controls and makes the info view invisible (4)
                // while it keeps its space; the alternate controls are left as they are.
                if (playerEvent instanceof dk.torletro.ott.leanback.player.PlayerUiEvent.Finished) {
                    final PlayerController controlsHelper3 = fragment.controlsHelper;
                    controlsHelper3.controlsShown = true;
                    final PlayerController.Holder u3 = controlsHelper3.holder;
                    if (u3 != null) {
                        u3.firstControl.setVisibility(0);
                        u3.secondControl.setVisibility(0);
                        u3.thirdControl.setVisibility(0);
                        u3.fourthControl.setVisibility(0);
                        u3.fifthControl.setVisibility(0);
                        u3.infoView.setVisibility(4);
                        break;
                    }
                    break;
                }
                // Any other UI event type changes nothing.
                break;
            }
            case 0: {
                final ListItem2 listItem2 = (ListItem2)o;
                // The view model is fetched from the fragment's holder on every event.
                final PlayerViewModel playerViewModel = (PlayerViewModel)fragment.viewModel.getValue();
                final PlayerEvent instance;
                if (listItem2 instanceof IdleEvent) {
                    instance = PlayerEvent.Idle.INSTANCE;
                }
                else if (listItem2 instanceof StartedEvent) {
                    instance = PlayerEvent.Started.INSTANCE;
                }
                else if (listItem2 instanceof ResumedEvent) {
                    instance = PlayerEvent.Resumed.INSTANCE;
                }
                else if (listItem2 instanceof ResetEvent) {
                    instance = PlayerEvent.Reset.INSTANCE;
                }
                else if (listItem2 instanceof ResetEventAlt) {
                    instance = PlayerEvent.Reset.INSTANCE;
                }
                else if (listItem2 instanceof ClosedEvent) {
                    instance = PlayerEvent.Closed.INSTANCE;
                }
                else if (listItem2 instanceof UnmutedEvent) {
                    instance = PlayerEvent.Unmuted.INSTANCE;
                }
                else if (listItem2 instanceof MutedEvent) {
                    instance = PlayerEvent.Muted.INSTANCE;
                }
                else if (listItem2 instanceof TitleChangedEvent) {
                    // The title is converted with toString, so a null title throws a
                    // NullPointerException.
                    instance = new PlayerEvent.TitleChanged(((TitleChangedEvent)listItem2).title.toString());
                }
                else {
                    // An unmapped item type fails at once with IllegalStateException instead of
                    // being dropped.
                    if (!(listItem2 instanceof TitleLoadedEvent)) {
                        throw new IllegalStateException("Missing mapping for " + listItem2);
                    }
                    instance = new PlayerEvent.TitleLoaded(((TitleLoadedEvent)listItem2).title.toString());
                }
                playerViewModel.onPlayerEvent(instance);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
