/*
 * Runs registered frame actions on Choreographer frames, and threadInstance can hold one scheduler
 * per thread. On each frame the dispatcher's callback walks the callbacks list and runs each
 * action whose start time has passed or that has none. It then drops null slots when
 * needsCompaction is set and reposts itself while any callbacks remain. An action's entry in
 * callbackDelays is removed when that action first runs.
 */
package unnamed;

import android.os.SystemClock;
import android.view.Choreographer;

import java.util.ArrayList;

public final class FrameCallbackScheduler {
    public static final ThreadLocal<FrameCallbackScheduler> threadInstance = new ThreadLocal<>();
    /**
     * Maps an action to the uptime in milliseconds after which it may first run: an entry of 1500
     * skips the action at frame time 1400, and at 1516 removes the entry and runs it.
     */
    public final ArrayMapCache<FrameAction, Long> callbackDelays;
    /**
     * Null slots are skipped during a frame and removed by compaction when needsCompaction is set.
     */
    public final ArrayList<FrameAction> callbacks;
    public final FrameCallbackOwner frameCallbackOwner;
    public ChoreographerFrameDispatcher dispatcher;
    public boolean needsCompaction;

    public abstract static class FrameDispatcherBase {
        public final FrameCallbackOwner owner;

        public FrameDispatcherBase(FrameCallbackOwner frameCallbackOwner) {
            this.owner = frameCallbackOwner;
        }
    }

    public static final class ChoreographerFrameDispatcher extends FrameDispatcherBase {
        public final Choreographer.FrameCallback frameCallback;
        /**
         * Choreographer.getInstance is per thread and needs a Looper, so this dispatcher must be
         * built on a looper thread such as the main thread.
         */
        public final Choreographer choreographer = Choreographer.getInstance();

        public ChoreographerFrameDispatcher(FrameCallbackOwner frameCallbackOwner) {
            super(frameCallbackOwner);
            this.frameCallback = new Choreographer.FrameCallback() {
                @Override
                public final void doFrame(long j) {
                    FrameCallbackOwner frameCallbackOwner = ChoreographerFrameDispatcher.this.owner;
                    frameCallbackOwner.getClass();
                    // Actions and the start-time check both use SystemClock uptime in
                    // milliseconds, so callbackDelays entries must be on that clock.
                    long uptimeMillis = SystemClock.uptimeMillis();
                    FrameCallbackScheduler frameCallbackScheduler = frameCallbackOwner.scheduler;
                    frameCallbackScheduler.getClass();
                    long frameTimeMillis = SystemClock.uptimeMillis();
                    // size() is read again on each iteration, so actions appended during a pass
                    // also run in that same pass.
                    for (int i = 0; i < frameCallbackScheduler.callbacks.size(); i++) {
                        FrameAction frameAction = frameCallbackScheduler.callbacks.get(i);
                        if (frameAction != null) {
                            Long l = frameCallbackScheduler.callbackDelays.getOrDefault(frameAction, null);
                            if (l != null) {
                                // Only a start time strictly earlier than the frame time lets the
                                // action run; an equal time waits for the next frame.
                                if (l < frameTimeMillis) {
                                    frameCallbackScheduler.callbackDelays.remove(frameAction);
                                    frameAction.runFrame(uptimeMillis);
                                }
                            } else {
                                frameAction.runFrame(uptimeMillis);
                            }
                        }
                    }
                    if (frameCallbackScheduler.needsCompaction) {
                        // Removing from the end backwards keeps the indices not yet visited valid.
                        for (int size = frameCallbackScheduler.callbacks.size() - 1; size >= 0; size--) {
                            if (frameCallbackScheduler.callbacks.get(size) == null) {
                                frameCallbackScheduler.callbacks.remove(size);
                            }
                        }
                        frameCallbackScheduler.needsCompaction = false;
                    }
                    // The frame callback is reposted only while callbacks remain, so an empty list
                    // ends the frame loop until something posts again.
                    if (frameCallbackScheduler.callbacks.size() > 0) {
                        if (frameCallbackScheduler.dispatcher == null) {
                            frameCallbackScheduler.dispatcher = new ChoreographerFrameDispatcher(frameCallbackScheduler.frameCallbackOwner);
                        }
                        ChoreographerFrameDispatcher choreographerFrameDispatcher = frameCallbackScheduler.dispatcher;
                        choreographerFrameDispatcher.choreographer.postFrameCallback(choreographerFrameDispatcher.frameCallback);
                    }
                }
            };
        }
    }

    public final class FrameCallbackOwner {
        final FrameCallbackScheduler scheduler;

        public FrameCallbackOwner(FrameCallbackScheduler frameCallbackScheduler) {
            this.scheduler = frameCallbackScheduler;
        }
    }

    public interface FrameAction {
        boolean runFrame(long j);
    }

    public FrameCallbackScheduler() {
        this.callbackDelays = new ArrayMapCache<>();
        this.callbacks = new ArrayList<>();
        this.frameCallbackOwner = new FrameCallbackOwner(this);
        this.needsCompaction = false;
    }
}
