package unnamed;

import android.os.Handler;

public abstract class DelayedAction {
    public static volatile LooperHandler sHandler;
    public final AppComponents component;
    public final ActionRunnable runnable;
    public volatile long scheduledTime;

    public DelayedAction(AppComponents component) {
        Preconditions.checkNotNull(component);
        this.component = component;
        runnable = new ActionRunnable(0, this, component);
    }

    public abstract void run();

    /**
     * Schedules this action to occur once
     * but first cancels any upcoming invocations previously scheduled through this action.
     *
     * @param delayMillis delay in milliseconds
     */
    public final void schedule(long delayMillis) {
        // Cancelling first keeps at most one pending post per action. A negative delay therefore
        // only cancels.
        cancel();
        if (delayMillis >= 0) {
            // Records when scheduling happened, not when the action will run. cancel resets it to
            // zero.
            scheduledTime = component.getClock().currentTimeMillis();
            if (!getHandler().postDelayed(runnable, delayMillis)) {
                // postDelayed returns false when the post fails, for example when the looper is
                // exiting.
                component.getScheduler().error.log("Failed to schedule delayed post. time", delayMillis);
            }
        }
    }

    /**
     * Cancels any upcoming invocations of this action.
     */
    public final void cancel() {
        scheduledTime = 0;
        getHandler().removeCallbacks(runnable);
    }

    public final Handler getHandler() {
        // Double-checked lazy init: sHandler is volatile, so this unlocked read sees a fully built
        // handler. All instances share this one main-looper handler.
        if (sHandler != null) {
            return sHandler;
        }
        synchronized (DelayedAction.class) {
            if (sHandler == null) {
                sHandler = new LooperHandler(component.getContext().getMainLooper());
            }
            return sHandler;
        }
    }
}
