/*
 * One adapter object serves several callback interfaces by casting its target to the type each
 * callback expects and forwarding to it. Only the methods that match target's actual class can be
 * called without a ClassCastException. onResult is the only method that also reads id: with id 4
 * it treats target as an AppsFragment and acts on an activity result, and with any other id it
 * hands the result to a WatchNextActionLauncher. The remaining methods forward to subtitle and MP4
 * extractors, to a state-saver holder's delegate, or evaluate a two-piece curve taken from a
 * TransferFunction.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.container.ReorderingSeiMessageQueue;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.SubtitleExtractor;

import dk.torletro.ott.leanback.browse.externalapps.grid.AppsFragment;
import dk.torletro.ott.leanback.browse.watchnext.WatchNextActionLauncher;

public final class MultiCallbackAdapter implements ActivityResultHandler, ReorderingSeiMessageQueue.SeiConsumer, Consumer, StateSaver, DoubleTransform {

    /**
     * Selects the onResult branch; only the value 4 is special-cased.
     */
    public final int id;

    /**
     * Receiver that every callback forwards to. Its runtime class must match the method being
     * called.
     */
    public final Object target;

    public MultiCallbackAdapter(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onResult(Object value) {
        int id = this.id;
        Object target = this.target;
        switch (id) {
            case 4:
                {
                    AppsFragment fragment = (AppsFragment) target;
                    ActivityResult activityResult = (ActivityResult) value;
                    int marker = AppsFragment.initMarker;
                    ww1.f("this$0", fragment);
                    ww1.c(activityResult);
                    // Nothing happens unless a is -1. b is the returned Intent, and it may be
                    // null.
                    if (activityResult.a == -1) {
                        Intent data = activityResult.b;
                        Integer action;
                        if (data != null) {
                            // A missing 'action' extra yields -1, which matches no branch. A null
                            // Intent leaves action null, which also matches nothing.
                            action = data.getIntExtra("action", -1);
                        } else {
                            action = null;
                        }
                        // Action 1 hands the selected app to the fragment, and action 2 launches
                        // it through its toIntent(false) Intent. Any other value falls through to
                        // the action 3 check.
                        if (action == null || action.intValue() != 1) {
                            if (action == null || action.intValue() != 2) {
                                // action 3 opens the store page of the selected app
                                if (action != null && action.intValue() == 3) {
                                    // When D() yields null, the launch is skipped with no error.
                                    Context context = fragment.D();
                                    if (context != null) {
                                        AppItem selectedAppItem = fragment.selectedAppItem;
                                        // A null selectedAppItem stops here with ww1.m followed by
                                        // throw null, before any Intent is built.
                                        if (selectedAppItem == null) {
                                            ww1.m("selectedAppItem");
                                            throw null;
                                        }
                                        Uri uri = Uri.parse("market://details?id=" + selectedAppItem.packageName);
                                        context.startActivity(new Intent("android.intent.action.VIEW", uri));
                                    }
                                }
                            } else {
                                Context context = fragment.D();
                                if (context != null) {
                                    AppItem selectedAppItem = fragment.selectedAppItem;
                                    if (selectedAppItem == null) {
                                        ww1.m("selectedAppItem");
                                        throw null;
                                    }
                                    context.startActivity(selectedAppItem.toIntent(false));
                                }
                            }
                        } else {
                            AppItem selectedAppItem = fragment.selectedAppItem;
                            if (selectedAppItem == null) {
                                ww1.m("selectedAppItem");
                                throw null;
                            }
                            fragment.handleAppItem(selectedAppItem);
                        }
                    }
                    return;
                }
            // Every id other than 4 lands here, so target must then be a WatchNextActionLauncher.
            default:
                WatchNextActionLauncher.handleActivityResult((WatchNextActionLauncher) target, (ActivityResult) value);
                return;
        }
    }

    @Override // androidx.media3.common.util.Consumer
    public final void accept(Object value) {
        SubtitleExtractor.a((SubtitleExtractor) target, (CuesWithTiming) value);
    }

    @Override
    public final void consume(long time, ParsableByteArray seiBuffer) {
        FragmentedMp4Extractor.a((FragmentedMp4Extractor) target, time, seiBuffer);
    }

    @Override
    public final void saveState(Bundle savedState) {
        ((StateSaverHolder) target).delegate.saveState(savedState);
    }

    @Override
    public final double transform(double value) {
        TransferFunction function = (TransferFunction) this.target;
        ww1.f("$function", function);
        double kneeRatio = function.kneeRatio;
        double knee = function.knee;
        // Values at or above kneeRatio*knee use (value^(1/exponent) - offset)/scale, and values
        // below it use value/knee. Example: with knee 0.5 and kneeRatio 2 the threshold is 1.0, so
        // 0.5 maps to 1.0. With exponent 2, offset 0 and scale 1, the value 4 maps to 2.0.
        return value >= kneeRatio * knee ? (Math.pow(value, 1.0 / function.exponent) - function.offset) / function.scale : value / knee;
    }
}
