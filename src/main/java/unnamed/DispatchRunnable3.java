/*
 * Runs one of several unrelated tasks, picked by the integer code given at construction, each of
 * which casts the stored target to the type that code expects. A caller must pair code and target
 * correctly, or the cast fails with ClassCastException. Codes 0 to 10 have their own branches and
 * any other code falls to the default branch, which treats the target as an EMPClient. The tasks
 * include restoring focus on TV screens, hiding a binge button, reporting app start timing to
 * Firebase Performance and loading the emoji font.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.leanback.widget.VerticalGridView;
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;
import androidx.media3.exoplayer.source.preload.PreloadMediaSource;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.provider.FirebasePerfProvider;
import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.ApplicationProcessState;

import dk.torletro.androidtv.main.MainNavFragment;
import dk.torletro.androidtv.main.ui.banner.BannerViewManager;
import dk.torletro.ott.leanback.browse.expanded_category.ExpandedCategoryFragment;
import dk.torletro.ott.leanback.browse.externalapps.grid.AppsFragment;
import dk.torletro.ott.leanback.ui.view.BingeButtonView;

import java.nio.MappedByteBuffer;
import java.util.concurrent.TimeUnit;

import kotlin.collections.EmptyList;

import tv.agama.emp.client.EMPClient;

public final class DispatchRunnable3 implements Runnable
{
    /**
     * Picks the branch in run, and also decides which type target must have.
     */
    public final int code;
    public final Object target;
    
    public DispatchRunnable3(final int code, final Object target) {
        this.code = code;
        this.target = target;
    }
    
    @Override
    public final void run() {
        switch (this.code) {
            // Any code outside 0 to 10 lands here, even though this branch is written first.
            default: {
                EMPClient.a((EMPClient)this.target);
                break;
            }
            case 10: {
                final BingeButtonView bingeButtonView = (BingeButtonView)this.target;
                final int defaultState = BingeButtonView.DEFAULT_STATE;
                ww1.f("this$0", (Object)bingeButtonView);
                // 8 is View.GONE; resetting the translation and clearing the animation puts the
                // button back at its resting offset for the next time it is shown.
                bingeButtonView.setVisibility(8);
                bingeButtonView.setTranslationX(0.0f);
                bingeButtonView.clearAnimation();
                break;
            }
            case 9: {
                final AppsFragment appsFragment = (AppsFragment)this.target;
                final int default_FLAGS = AppsFragment.DEFAULT_FLAGS;
                ww1.f("this$0", (Object)appsFragment);
                final RecyclerView gridView = appsFragment.gridView;
                // A missing grid makes this branch end abnormally instead of scrolling, because
                // throw null raises NullPointerException if the preceding call returns.
                if (gridView == null) {
                    ww1.m("gridView");
                    throw null;
                }
                gridView.p0(appsFragment.selectedPosition);
                // Focus goes to the last focused tile when there is one, and otherwise to the grid
                // itself.
                final View lastFocusedView = appsFragment.lastFocusedView;
                if (lastFocusedView != null) {
                    lastFocusedView.requestFocus();
                    break;
                }
                final View focusTarget = appsFragment.gridView;
                if (focusTarget != null) {
                    focusTarget.requestFocus();
                    break;
                }
                ww1.m("gridView");
                throw null;
            }
            case 8: {
                // The target here is the grid view itself, so this task only requests focus on it.
                final View view = (VerticalGridView)this.target;
                final int unset_INDEX = ExpandedCategoryFragment.UNSET_INDEX;
                ww1.f("$this_apply", (Object)view);
                view.requestFocus();
                break;
            }
            case 7: {
                final MainNavFragment mainNavFragment = (MainNavFragment)this.target;
                final int menu_HEIGHT = MainNavFragment.MENU_HEIGHT;
                ww1.f("this$0", (Object)mainNavFragment);
                final BannerViewManager bannerViewManager = mainNavFragment.bannerViewManager;
                // Banner focus is used only when a banner manager exists and is showing a banner;
                // otherwise default focus is used, and a missing binding or view skips focus
                // silently.
                if (bannerViewManager != null && bannerViewManager.getCurrentBanner() != null) {
                    final MainNavBinding binding = mainNavFragment.binding;
                    if (binding != null) {
                        final View bannerFocusView = binding.bannerFocusView;
                        if (bannerFocusView != null) {
                            bannerFocusView.requestFocus();
                        }
                    }
                }
                else {
                    final MainNavBinding binding = mainNavFragment.binding;
                    if (binding != null) {
                        final View defaultFocusView = binding.defaultFocusView;
                        if (defaultFocusView != null) {
                            defaultFocusView.requestFocus();
                        }
                    }
                }
                break;
            }
            case 6: {
                final AppStartTrace appStartTrace = (AppStartTrace)this.target;
                final AppStartTrace sharedTrace = AppStartTrace.o;
                appStartTrace.getClass();
                // The process start time since boot, in milliseconds, is moved onto the wall
                // clock. For example, a start at elapsed 5,000 ms is 5,000,000 µs; with elapsed
                // now 8,000,000 µs and wall now 1,000,000,000 µs, the start becomes 5,000,000 −
                // 8,000,000 + 1,000,000,000 = 997,000,000 µs, which is 3 s ago.
                final long startElapsedRealtime = android.os.Process.getStartElapsedRealtime();
                final TimeUnit milliseconds = TimeUnit.MILLISECONDS;
                final long startMicros = milliseconds.toMicros(startElapsedRealtime);
                // The wall clock is read before the elapsed clock, so the derived start can be off
                // by the small gap between the two reads.
                final long nowMicros = milliseconds.toMicros(System.currentTimeMillis());
                final long wallClockStartMicros = startMicros - TimeUnit.NANOSECONDS.toMicros(SystemClock.elapsedRealtimeNanos()) + nowMicros;
                final Timer processStart = new Timer(wallClockStartMicros, startMicros);
                final Timer traceTimer = appStartTrace.k;
                // Builds a metric named _experiment_app_start_ttid that runs from the derived
                // process start to the trace's timer, and nests a _experiment_classLoadTime metric
                // built from FirebasePerfProvider's app start timer. It then attaches the current
                // session and sends the record with state FOREGROUND_BACKGROUND.
                final com.google.firebase.perf.v1.i.b ttidBuilder = com.google.firebase.perf.v1.i.Q();
                ttidBuilder.v("_experiment_app_start_ttid");
                ttidBuilder.s(processStart.a);
                ttidBuilder.t(processStart.b(traceTimer));
                final com.google.firebase.perf.v1.i.b classLoadBuilder = com.google.firebase.perf.v1.i.Q();
                classLoadBuilder.v("_experiment_classLoadTime");
                classLoadBuilder.s(FirebasePerfProvider.getAppStartTime().a);
                final Timer appStartTime = FirebasePerfProvider.getAppStartTime();
                appStartTime.getClass();
                classLoadBuilder.t(traceTimer.b - appStartTime.b);
                ttidBuilder.o();
                com.google.firebase.perf.v1.i.z(ttidBuilder.b_3, classLoadBuilder.m());
                final com.google.firebase.perf.v1.h session = appStartTrace.l.a();
                ttidBuilder.o();
                com.google.firebase.perf.v1.i.C(ttidBuilder.b_3, session);
                appStartTrace.b.c(ttidBuilder.m(), ApplicationProcessState.FOREGROUND_BACKGROUND);
                break;
            }
            case 5: {
                ww1.f("this$0", (Object)(ListOwner)this.target);
                final EmptyList emptyList = EmptyList.a;
                throw null;
            }
            case 4: {
                // Cases 4, 3 and 2 only pass the target to a static method of the matching library
                // class.
                ProfileInstallerInitializer.c((Context)this.target);
                break;
            }
            case 3: {
                PreloadMediaSource.d((PreloadMediaSource)this.target);
                break;
            }
            case 2: {
                DefaultPreloadManager.h((DefaultPreloadManager)this.target);
                break;
            }
            case 1: {
                final androidx.emoji2.text.g.b loader = (androidx.emoji2.text.g.b)this.target;
                // The callback field is checked under the lock that guards it, and if no callback
                // is registered nothing is fetched.
                synchronized (loader.d) {
                    if (loader.h == null) {
                        return;
                    }
                }
                try {
                    final FontFetchInfo fontInfo = loader.d();
                    final int resultCode = fontInfo.resultCode;
                    if (resultCode == 2) {
                        // only takes and releases the lock
                        synchronized (loader.d) {
                        }
                    }
                    // Any non-zero code, 2 included, throws here; for example code 1 gives
                    // "fetchFonts result is not OK. (1)", and the catch below reports it to the
                    // failure callback.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    androidx.emoji2.text.h repo;
                    try {
                        final int traceState = TraceUtil.state;
                        // Each trace section is closed in a finally, so begin and end stay paired
                        // even when building the typeface or the metadata throws.
                        TraceUtil.Section.begin("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        final androidx.emoji2.text.g.a helper = loader.c;
                        final Context context = loader.a;
                        helper.getClass();
                        final FontFetchInfo[] fonts = { fontInfo };
                        final Typeface typeface = TypefaceHelper.impl.createFromFonts(context, fonts, 0);
                        final MappedByteBuffer mapUriToBuffer = FontFileUtil.mapUriToBuffer(loader.a, fontInfo.source);
                        // Both the mapped font file and the typeface are needed, so a null for
                        // either one is turned into a failure.
                        if (mapUriToBuffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            TraceUtil.Section.begin("EmojiCompat.MetadataRepo.create");
                            repo = new androidx.emoji2.text.h(typeface, CoroutineProbes.parseMetadata(mapUriToBuffer));
                        }
                        finally {
                            TraceUtil.Section.end();
                        }
                    }
                    finally {
                        TraceUtil.Section.end();
                    }
                    // The callback is read again under the lock because it may have been cleared
                    // during the fetch; if it is null, the built repository is dropped.
                    synchronized (loader.d) {
                        final androidx.emoji2.text.d.i callback = loader.h;
                        if (callback != null) {
                            callback.b(repo);
                        }
                    }
                    // loader.b() runs after both the success path and the failure path.
                    loader.b();
                }
                catch (final Throwable t) {
                    synchronized (loader.d) {
                        final androidx.emoji2.text.d.i callback = loader.h;
                        if (callback != null) {
                            callback.a(t);
                        }
                    }
                    loader.b();
                }
                break;
            }
            case 0: {
                ((Toolbar)this.target).o();
                break;
            }
        }
    }
}
