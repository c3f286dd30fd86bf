/*
 * Routes many library callback interfaces to one target object, casting target to whatever type
 * each method needs. Where one method serves two uses, kind picks the branch. onResult handles a
 * RowsFragment activity result for kind 8 and a SynopsisFragment reminder outcome otherwise.
 * onTaskComplete handles a Crashlytics report-enqueue result for kind 4 and a remote config
 * activation otherwise. The other methods ignore kind and work directly on target, so an instance
 * must be built with the target type that matches the interface method that will be called on it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.scheduler.RequirementsWatcher;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.trackselection.RandomTrackSelection;
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil;

import com.google.android.material.snackbar.BaseTransientBottomBar$c;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.firebase.abt.AbtException;
import com.google.firebase.perf.config.RemoteConfigManager;

import dk.soltanex.epg.api.torletro.R;
import dk.soltanex.features.RemoteFeatureFlagsRefresher;
import dk.torletro.ott.leanback.browse.content.RowsFragment;
import dk.torletro.ott.leanback.browse.content.RowsViewModel;
import dk.torletro.ott.leanback.browse.externalapps.grid.AppsActivity;
import dk.torletro.ott.leanback.browse.externalapps.grid.AppsScreenArgs;
import dk.torletro.synopsis.SynopsisFragment;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class ListenerAdapter implements RequirementsWatcher.Listener, TrackSelectionUtil.AdaptiveTrackSelectionFactory, ValueProvider2.Supplier, CallbackQueue, FailureListener, TaskContinuation, ThrowingTask, ResultCallback {
    public final int kind;
    public final Object target;
    public ListenerAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResult(Object obj) {
        switch (this.kind) {
            case 8:
                // Kind 8 acts only when result.a is -1 and pageItem is set. It then reads the int
                // extra "action" from result.b: 1 opens the apps screen for the selected package,
                // 2 starts the intent from resolveIntent(true), and 3 opens the package's store
                // page.
                RowsFragment fragment = (RowsFragment) this.target;
                int initialCount = RowsFragment.initialCount;
                Intrinsics.f("this$0", fragment);
                ActivityResult result = (ActivityResult) obj;
                Intrinsics.c(result);
                if (result.a == -1 && fragment.pageItem != null) {
                    Intent intent = result.b;
                    // A null intent makes num null, and a missing extra gives the default -1;
                    // neither matches 1, 2 or 3, so the result is ignored.
                    Integer num = intent != null ? Integer.valueOf(intent.getIntExtra("action", -1)) : null;
                    if (num != null && num.intValue() == 1) {
                        // The header title and subtitle are read from the view model when the
                        // result arrives and travel with the package name in AppsScreenArgs.
                        RowsViewModel viewModel = fragment.getViewModel();
                        FragmentActivity context = fragment.m0();
                        AppItem appItem = fragment.pageItem;
                        // pageItem is read again here; if it has become null since the check
                        // above, Intrinsics.m is called with "selectedAppItem" and then null is
                        // thrown.
                        if (appItem == null) {
                            Intrinsics.m("selectedAppItem");
                            throw null;
                        }
                        int defaultFlags = AppsActivity.defaultFlags;
                        String headerTitle = viewModel.getHeaderTitle();
                        String headerSubtitle = viewModel.getHeaderSubtitle();
                        String appPackageName = appItem.packageName;
                        AppsScreenArgs appsScreenArgs = new AppsScreenArgs(headerTitle, headerSubtitle, appPackageName, 24);
                        AppsActivity.Starter.start(context, appsScreenArgs);
                    } else if (num != null && num.intValue() == 2) {
                        Context context = fragment.D();
                        // When fragment.D() returns null, actions 2 and 3 do nothing, so no
                        // activity is started.
                        if (context != null) {
                            AppItem appItem2 = fragment.pageItem;
                            if (appItem2 == null) {
                                Intrinsics.m("selectedAppItem");
                                throw null;
                            }
                            Intent resolveIntent = appItem2.resolveIntent(true);
                            context.startActivity(resolveIntent);
                        }
                    } else if (num != null && num.intValue() == 3) {
                        Context context = fragment.D();
                        if (context != null) {
                            AppItem appItem3 = fragment.pageItem;
                            if (appItem3 == null) {
                                Intrinsics.m("selectedAppItem");
                                throw null;
                            }
                            Uri parse = Uri.parse("market://details?id=" + appItem3.packageName);
                            context.startActivity(new Intent("android.intent.action.VIEW", parse));
                        }
                    }
                }
                return;
            default:
                // Any kind other than 8 treats target as a SynopsisFragment and obj as a Boolean;
                // unboxing at the if throws a NullPointerException when obj is null.
                Fragment synopsisFragment = (SynopsisFragment) this.target;
                Boolean bool = (Boolean) obj;
                int defaultLabel = SynopsisFragment.defaultLabel;
                Intrinsics.f("this$0", synopsisFragment);
                if (bool) {
                    // true shows a toast with Toast.LENGTH_LONG (1), and nothing else happens on
                    // that path.
                    Toast.makeText(synopsisFragment.F(), R.string.SynopsisReminderCreatedTitle, 1).show();
                    return;
                } else {
                    View view = synopsisFragment.F;
                    // When synopsisFragment.F is null, neither a toast nor a snackbar appears.
                    if (view != null) {
                        int[] snackbarAttrs = Snackbar.s;
                        CharSequence text = view.getResources()
                                .getText(R.string.SynopsisReminderCreatedNotificationNotEnabledMobile);
                        ViewGroup group = null;
                        // Walk up to a CoordinatorLayout or the content FrameLayout to host the snackbar
                        do {
                            // The walk stops at the first CoordinatorLayout or at the FrameLayout
                            // whose id is android.R.id.content. Any other FrameLayout is kept but
                            // the climb goes on, so the highest one passed wins. Example: a view
                            // inside FrameLayout A, inside FrameLayout B, inside a LinearLayout
                            // root, ends with group set to B.
                            if (view instanceof CoordinatorLayout) {
                                group = (ViewGroup) view;
                                break;
                            }
                            if (view instanceof FrameLayout) {
                                if (view.getId() == android.R.id.content) {
                                    group = (ViewGroup) view;
                                    break;
                                }
                                group = (ViewGroup) view;
                            }
                            ViewParent parent = view.getParent();
                            if (parent instanceof View) {
                                view = (View) parent;
                            } else {
                                view = null;
                            }
                        } while (view != null);
                        // Reached only when the path from the view to its root holds neither a
                        // CoordinatorLayout nor any FrameLayout.
                        if (group == null) {
                            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
                        }
                        Context context = group.getContext();
                        LayoutInflater inflater = LayoutInflater.from(context);
                        // Indexes 0 and 1 of the attributes from Snackbar.s choose the layout: if
                        // both resolve to a resource (neither is -1), mtrl_layout_snackbar_include
                        // is used; otherwise design_layout_snackbar_include is used.
                        TypedArray array = context.obtainStyledAttributes(Snackbar.s);
                        int resourceId = array.getResourceId(0, -1);
                        int resourceId1 = array.getResourceId(1, -1);
                        // recycle() comes after both reads because a recycled TypedArray must not
                        // be read again.
                        array.recycle();
                        SnackbarContentLayout layout = (SnackbarContentLayout) inflater.inflate(resourceId != -1
                                && resourceId1 != -1 ? R.layout.mtrl_layout_snackbar_include
                                : R.layout.design_layout_snackbar_include, group, false);
                        Snackbar snackbar = new Snackbar(context, group, layout, layout);
                        ((SnackbarContentLayout) snackbar.c.getChildAt(0)).getMessageView().setText(text);
                        snackbar.e = -2;
                        // A DialogClickListener of kind 4 holding the fragment becomes the
                        // action's click handler, wrapped together with the snackbar in a
                        // SnackbarActionListener.
                        DialogClickListener listener = new DialogClickListener(4, synopsisFragment);
                        CharSequence actionText = context.getText(R.string.SettingsTitle);
                        Button actionView = ((SnackbarContentLayout) snackbar.c.getChildAt(0)).getActionView();
                        // The label is the SettingsTitle string. An empty label hides the button
                        // (8 is View.GONE), clears its listener and sets r to false; a non-empty
                        // label shows the button, wires it and sets r to true.
                        if (!TextUtils.isEmpty(actionText)) {
                            snackbar.r = true;
                            actionView.setVisibility(0);
                            actionView.setText(actionText);
                            actionView.setOnClickListener(new SnackbarActionListener(snackbar, listener));
                        } else {
                            actionView.setVisibility(8);
                            actionView.setOnClickListener(null);
                            snackbar.r = false;
                        }
                        // The rest runs inline while holding the lock object manager.a. When
                        // manager.c(callback) is true, the current record c takes the new
                        // duration, the messages on b for c are removed, f(c) runs, and the method
                        // returns.
                        com.google.android.material.snackbar.i manager = com.google.android.material.snackbar.i.b();
                        int duration = snackbar.g();
                        BaseTransientBottomBar$c callback = snackbar.m;
                        Object lock = manager.a;
                        synchronized (lock) {
                            if (manager.c(callback)) {
                                com.google.android.material.snackbar.i.c current = manager.c;
                                current.b = duration;
                                manager.b.removeCallbacksAndMessages(current);
                                manager.f(manager.c);
                                return;
                            }
                            // Otherwise d is reused with the new duration if it already refers to
                            // this callback; if not, it is replaced with a new record of duration
                            // and callback.
                            com.google.android.material.snackbar.i.c next = manager.d;
                            if (next != null && callback != null && next.a.get() == callback) {
                                manager.d.b = duration;
                            } else {
                                manager.d = new com.google.android.material.snackbar.i.c(duration, callback);
                            }
                            com.google.android.material.snackbar.i.c current = manager.c;
                            // If the current record is non-null and a(current, 4) is true, the
                            // call ends here and d stays queued.
                            if (current != null && manager.a(current, 4)) {
                                return;
                            }
                            // Else d is promoted: c becomes d, d is cleared, and b() runs on
                            // whatever queued.a.get() yields, or c is reset to null when that is
                            // null. Example: with c and d both null, d is created, moved into c, d
                            // becomes null, and b() runs on the referenced object.
                            manager.c = null;
                            com.google.android.material.snackbar.i.c queued = manager.d;
                            if (queued != null) {
                                manager.c = queued;
                                manager.d = null;
                                com.google.android.material.snackbar.i.b shown = queued.a.get();
                                if (shown != null) {
                                    shown.b();
                                } else {
                                    manager.c = null;
                                }
                            }
                            return;
                        }
                    }
                    return;
                }
        }
    }

    @Override
    public void enqueueItem(QueuedCallback callback) {
        PendingValue pendingValue = (PendingValue) this.target;
        synchronized (pendingValue) {
            boolean z = pendingValue.delegate instanceof EmptyDelegate;
            if (z) {
                pendingValue.pending.add(callback);
            }
            pendingValue.delegate.enqueueItem(callback);
        }
    }

    /**
     * This method and the other single-purpose ones (createAdaptiveTrackSelection, onConfigError,
     * onRequirementsStateChanged, get) ignore kind. Each only casts target and uses it, so a
     * mismatched target fails with ClassCastException.
     */
    @Override
    public void perform(TaskContext taskContext) {
        RemoteFeatureFlagsRefresher.perform((RemoteFeatureFlagsRefresher) this.target, taskContext);
    }

    @Override
    public ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
        return RandomTrackSelection.Factory.a((RandomTrackSelection.Factory) this.target, definition);
    }

    @Override
    public void onConfigError(Exception exc) {
        RemoteConfigManager.a((RemoteConfigManager) this.target, exc);
    }

    @Override
    public Object onTaskComplete(TaskResult taskResult) {
        switch (this.kind) {
            // Kind 4 returns true only when the task succeeded; a report file that cannot be
            // deleted is logged as a warning but does not change the result.
            case 4:
                boolean z = true;
                if (taskResult.isSuccessful()) {
                    QueuedReport report = (QueuedReport) taskResult.getResult();
                    LogWriter logWriter = LogWriter.DEFAULT;
                    logWriter.debug("Crashlytics report successfully enqueued to DataTransport: " + report.getId());
                    File file = report.getFile();
                    if (file.delete()) {
                        logWriter.debug("Deleted report file: " + file.getPath());
                    } else {
                        logWriter.warn("Crashlytics could not delete report file: " + file.getPath(), null);
                    }
                } else {
                    // On failure the task's exception is logged, false is returned, and the report
                    // file is left on disk.
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", taskResult.getException());
                    z = false;
                }
                return Boolean.valueOf(z);
            default:
                // Any kind other than 4 treats target as a ConfigActivator; the returned Boolean
                // reflects only the task's success, not whether experiments were parsed or
                // applied.
                ConfigActivator activator = (ConfigActivator) this.target;
                boolean z2 = true;
                if (taskResult.isSuccessful()) {
                    // On success the fetched cache is reset to an empty result and its file
                    // deleted before any experiments are applied.
                    ConfigCache cache = activator.fetchedCache;
                    // The cache and storage monitors are taken one after the other, never
                    // together.
                    synchronized (cache) {
                        cache.cachedTask = TaskFactory.forValue(null);
                    }
                    ConfigStorage storage = cache.storage;
                    synchronized (storage) {
                        storage.context.deleteFile(storage.fileName);
                    }
                    // A successful task with a null result still returns true after the cache and
                    // file are cleared, and only logs an error.
                    if (taskResult.getResult() != null) {
                        JSONArray experiments = ((ConfigContainer) taskResult.getResult()).experiments;
                        ExperimentManager experimentManager = activator.experimentManager;
                        // With no experimentManager the experiments are dropped. Parse failures
                        // log an error and update failures log a warning, and neither reaches the
                        // caller.
                        if (experimentManager != null) {
                            try {
                                experimentManager.updateExperiments(ConfigActivator.parseExperiments(experiments));
                            } catch (JSONException e) {
                                Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e);
                            } catch (AbtException e2) {
                                Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e2);
                            }
                        }
                    } else {
                        Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
                    }
                } else {
                    z2 = false;
                }
                return Boolean.valueOf(z2);
        }
    }

    @Override
    public Object get() {
        // Loads every stored TransportTarget and schedules each one with the argument 1; an empty
        // store schedules nothing, and null is always returned.
        ContextRescheduler rescheduler = (ContextRescheduler) this.target;
        Iterator<TransportTarget> it = ((List<TransportTarget>) rescheduler.eventStore.loadContexts()).iterator();
        while (it.hasNext()) {
            rescheduler.scheduler.schedule(it.next(), 1);
        }
        return null;
    }

    @Override
    public void onRequirementsStateChanged(RequirementsWatcher requirementsWatcher, int i) {
        DownloadManager.a((DownloadManager) this.target, requirementsWatcher, i);
    }
}
