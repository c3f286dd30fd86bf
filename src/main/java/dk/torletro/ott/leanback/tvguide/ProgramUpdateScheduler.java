package dk.torletro.ott.leanback.tvguide;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.LongSparseArray;

import dk.soltanex.torletro.tv.domain.model.odp.ChannelPackage;
import dk.soltanex.torletro.tv.domain.model.odp.Program;
import dk.soltanex.torletro.tv.domain.model.odp.utils.TimeKeeper;
import dk.torletro.ott.leanback.player.usecase.SortedAllowedChannelsUseCase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.koin.java.KoinJavaComponent;

import unnamed.ListenerRegistry;
import unnamed.ProgramListener;

/**
 * Scheduler for refreshing currently playing programs in channels.
 *
 * It refreshes the current programs of all channels in a batch (#refreshChannels), refreshes each
 * channel individually when it reaches its current program end time, and maintains the list of
 * allowed channels in a very slow refreshing cycle.
 *
 * Keeping lists of programs per channel needs to be enabled explicitly by setting
 * keepChannelPrograms to true.
 */
public final class ProgramUpdateScheduler {

    /**
     * Without a current program a channel retries after a random delay between these two bounds.
     */
    public static final long MIN_REFRESH_MILLIS = TimeUnit.MINUTES.toMillis(5);
    public static final long MAX_REFRESH_MILLIS = TimeUnit.MINUTES.toMillis(10);
    public static final long RETRY_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(5);
    public static final long CHECK_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(5);

    public static final long TIME_SLOT_MILLIS = TimeUnit.MINUTES.toMillis(30);

    public final long refreshInterval;

    /**
     * Program cache for current programs of channels.
     */
    public final ConcurrentHashMap<Long, Program> programCache = new ConcurrentHashMap<>();

    /**
     * Map to hold lists of present and future programs of channels.
     *
     * To enable usage of this map, please set "keepChannelPrograms" to true.
     */
    public final Map<Long, ArrayList<Program>> channelPrograms;
    /**
     * Programs ending at or before this time are dropped from a channel's list the next time that
     * list is updated.
     */
    public long lastRefreshTime;

    /**
     * Tasks fetching the current program of each channel.
     */
    public final LongSparseArray<ProgramLoadTask> programTasks = new LongSparseArray<>();

    /**
     * Non-null while a batch load runs.
     */
    public ChannelLoadTask loadTask;

    /**
     * Listeners to program changes.
     */
    public final ListenerRegistry<ProgramListener> listeners = new ListenerRegistry<>();

    /**
     * Pending channels for refreshing current program.
     */
    public final HashSet<Long> pendingChannelIds = new HashSet<>();

    /**
     * Bound to the looper of the constructing thread, so the constructor must run on a thread that
     * has a Looper.
     */
    public final ScheduleHandler handler;

    /**
     * Non-null while an allowed-channels load runs.
     */
    public AllowedChannelsLoadTask allowedChannelsTask;

    public boolean tvGuideReady;
    public boolean pendingUpdate = false;

    /**
     * Only when this is true does updateProgram maintain channelPrograms.
     */
    public boolean keepChannelPrograms;

    public ProgramUpdateScheduler() {
        Looper looper = Looper.myLooper();
        this.channelPrograms = new HashMap<>();
        this.handler = new ScheduleHandler(looper);
        this.refreshInterval = RETRY_DELAY_MILLIS;
    }

    /**
     * Refresh channels.
     */
    public final void refreshChannels() {
        if (loadTask != null) {
            //if already loading, reschedule for check after short time
            handler.sendEmptyMessageDelayed(ScheduleHandler.MSG_REFRESH_CHANNELS, CHECK_DELAY_MILLIS);
            return;
        }

        // The batch result reschedules every channel through updateProgram, so pending per-channel
        // loads and messages are dropped first. A cancelled AsyncTask never reaches onPostExecute,
        // so its entry has to be cleared here.
        for (int i = 0; i < programTasks.size(); i++) {
            programTasks.valueAt(i).cancel(true);
        }
        programTasks.clear();
        handler.removeMessages(ScheduleHandler.MSG_REFRESH_PROGRAM);

        TimeKeeper.getNow();

        loadTask = new ChannelLoadTask();
        loadTask.execute();
    }

    /**
     * Notifies the listeners of the channel and the listeners of any channel (<code>-1</code>).
     *
     * @param program   new program, or <code>null</code> if removed
     * @param channelId channel id, i.e. contentVersionGroupRefId
     */
    public final void notifyListeners(Program program, long channelId) {
        // Listeners of the channel run first, then those registered under -1. A missing set means
        // there are no listeners.
        Set<ProgramListener> channelListeners = listeners.map.get(channelId);
        for (ProgramListener listener : channelListeners == null ? new LinkedHashSet<ProgramListener>() : channelListeners) {
            listener.onUpdate();
        }
        Set<ProgramListener> anyChannelListeners = listeners.map.get(-1L);
        for (ProgramListener listener : anyChannelListeners == null ? new LinkedHashSet<ProgramListener>() : anyChannelListeners) {
            listener.onUpdate();
        }
    }

    /**
     * Updates the current program in a channel and notifies any listener.
     *
     * @param scheduler  scheduler holding the program cache
     * @param channelId  channel id, i.e. contentVersionGroupRefId
     * @param newProgram new program, or <code>null</code> to remove
     */
    public static void updateProgram(ProgramUpdateScheduler scheduler, long channelId, Program newProgram) {
        ConcurrentHashMap<Long, Program> programCache = scheduler.programCache;
        Program oldProgram = newProgram == null
                ? programCache.remove(channelId)
                : programCache.put(channelId, newProgram);

        // might be same, might also be null if not changed or not previous
        if (!Objects.equals(newProgram, oldProgram)) {
            // Program lists are kept only when keepChannelPrograms is set and the new program has
            // a channel id other than -1.
            if (scheduler.keepChannelPrograms && newProgram != null && newProgram.getChannelId() != -1) {

                // The list is taken out and stored back below. A channel with no list yet gets
                // none created here.
                ArrayList<Program> programs = scheduler.channelPrograms.remove(channelId);

                //remove all not relevant channel-programs
                if (programs != null) {
                    // Only the first entry that ends after the new program begins is spliced.
                    // Later entries are left untouched. Example in minutes: list [A 600–660, B
                    // 660–720] and new N 630–690 gives [dummy 600–630, N 630–690, B 660–720].
                    ListIterator<Program> iterator = programs.listIterator();
                    boolean spliced = false;
                    while (iterator.hasNext()) {
                        Program currentProgram = iterator.next();

                        // Ended programs ahead of the splice point are dropped. The scan stops at
                        // the splice, so entries after it are not checked.
                        if (currentProgram.getEndInMillis() <= scheduler.lastRefreshTime) {
                            iterator.remove();
                            continue; //program is over, remove
                        }

                        if (currentProgram.getEndInMillis() <= newProgram.getBeginInMillis()) {
                            continue;
                        }

                        //program overlaps with the begin time of new program
                        if (currentProgram.getBeginInMillis() < newProgram.getBeginInMillis()) {
                            //fill the gap till start with a dummy program
                            iterator.set(Program.Companion.createDummyProgram(currentProgram.getBeginInMillis(), newProgram.getBeginInMillis()));
                            // ListIterator.add inserts after the element just set and moves the
                            // cursor past it, so a trailing dummy added below lands after the new
                            // program.
                            iterator.add(newProgram);
                        } else {
                            iterator.set(newProgram);
                        }

                        // Example: current 600–660 and new 615–645 yield [dummy 600–615, new
                        // 615–645, dummy 645–660].
                        if (newProgram.getEndInMillis() < currentProgram.getEndInMillis()) {
                            //fill the gap after the new program with a dummy program
                            iterator.add(Program.Companion.createDummyProgram(newProgram.getEndInMillis(), currentProgram.getEndInMillis()));
                        }
                        spliced = true;
                        break;
                    }

                    //no entry ends after the new program begins, append the new program
                    if (!spliced) {
                        programs.add(newProgram);
                    }

                    scheduler.channelPrograms.put(channelId, programs);
                }
            }

            // Listeners are notified only when the cached program actually changed.
            scheduler.notifyListeners(newProgram, channelId);
        }

        // schedule time when current program for a channel ends
        long interval;
        if (newProgram == null) {
            // Channels without a current program are spread out so they do not all refresh
            // together. For example, Math.random() of 0.5 gives 300000 + 150000 = 450000 ms.
            interval = MIN_REFRESH_MILLIS + (long) (Math.random() * (MAX_REFRESH_MILLIS - MIN_REFRESH_MILLIS));
        } else {
            // Refresh when the current program ends. An already ended program gives a delay of
            // zero or less, which Handler runs at once.
            interval = newProgram.getEndInMillis() - TimeKeeper.getNow();
        }

        Handler handler = scheduler.handler;
        handler.sendMessageDelayed(handler.obtainMessage(ScheduleHandler.MSG_REFRESH_PROGRAM, Long.valueOf(channelId)), interval);
    }

    /**
     * An empty result makes every cached channel stale, so all of them are cleared.
     */
    public final class ChannelLoadTask extends AsyncTask<Void, Void, List<Program>> {

        @Override
        public final List<Program> doInBackground(Void... params) {

            return new ArrayList<Program>();  //no implementation for fetching rich amount of programs implemented locally as of now
        }


        @Override
        public final void onPostExecute(List<Program> programs) {
            // Cleared first so that a refreshChannels call made from a listener starts a new batch
            // instead of deferring.
            loadTask = null;

            if (programs != null) {
                // The keys are copied before any update, since updateProgram writes into
                // programCache. Channels missing from the result remain in this set and are
                // cleared below.
                HashSet<Long> staleChannels = new HashSet<>(programCache.keySet());

                for (Program program : programs) {
                    long channelId = program.getChannelId();
                    updateProgram(ProgramUpdateScheduler.this, channelId, program);
                    staleChannels.remove(channelId);
                }

                // if no current and/or no programs found for those stale channels, remove stale program
                for (Long staleChannel : staleChannels) {
                    if (keepChannelPrograms) {
                        channelPrograms.remove(staleChannel);
                    }
                    programCache.remove(staleChannel);
                    // Stale channels get no MSG_REFRESH_PROGRAM here, unlike a call to
                    // updateProgram with null.
                    notifyListeners(null, staleChannel);
                }
            }
        }
    }


    /**
     * A null result removes the channel's cached program and schedules a retry 5 to 10 minutes
     * later.
     */
    public final class ProgramLoadTask extends AsyncTask<Void, Void, Program> {

        public final long channelId;

        public ProgramLoadTask(long channelId) {
            this.channelId = channelId;
        }

        @Override
        public final Program doInBackground(Void... params) {
            return null;
        }

        @Override
        public final void onPostExecute(Program program) {
            // Only a task that was not cancelled gets here, so this removes its own entry and
            // never a newer task's entry.
            programTasks.remove(channelId);
            updateProgram(ProgramUpdateScheduler.this, channelId, program);
        }
    }

    public final class AllowedChannelsLoadTask extends AsyncTask<Void, Void, Map<Object, Object>> {

        public static final int LOAD_TYPE = 0;

        public AllowedChannelsLoadTask() {
            long adjusted = TimeKeeper.getNow() - TIME_SLOT_MILLIS;
            long modulo = adjusted % TIME_SLOT_MILLIS;
        }

        @Override
        public final Map<Object, Object> doInBackground(Void... params) {
            HashMap<Object, Object> allowedChannels = new HashMap<>();
            // Runs on the AsyncTask worker thread and blocks it until the use case finishes. On
            // error the map stays empty.
            SortedAllowedChannelsUseCase useCase = KoinJavaComponent.get(SortedAllowedChannelsUseCase.class);
            SortedAllowedChannelsUseCaseUtilsKt.runBlockingSortedAllowedChannelsUseCase(useCase,
                    channels -> {
                        for (ChannelPackage channel : channels) {
                            allowedChannels.put(channel.getId(), channel);
                        }
                        return Unit.INSTANCE;
                    },
                    error -> Unit.INSTANCE);
            return allowedChannels;
        }


        @Override
        public final void onPostExecute(Map<Object, Object> allowedChannels) {
            allowedChannelsTask = null;
            // Reschedule after MIN_REFRESH_MILLIS unless an update is pending while program lists
            // exist. The hasMessages check keeps at most one message pending.
            if (!pendingUpdate || channelPrograms.isEmpty()) {
                if (!handler.hasMessages(ScheduleHandler.MSG_ALLOWED_CHANNELS)) {
                    handler.sendEmptyMessageDelayed(ScheduleHandler.MSG_ALLOWED_CHANNELS, MIN_REFRESH_MILLIS);
                }
            }
        }
    }

    public final class ScheduleHandler extends Handler {

        static final int MSG_REFRESH_CHANNELS = 1000;
        static final int MSG_REFRESH_PROGRAM = 1001;
        static final int MSG_ALLOWED_CHANNELS = 1002;

        public ScheduleHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_REFRESH_CHANNELS: {
                    refreshChannels();
                    break;
                }

                case MSG_REFRESH_PROGRAM: {
                    // Set by updateProgram to the boxed channel id.
                    long channelId = ((Long) msg.obj).longValue();
                    // Cancel the previous load so that only the newest result reaches
                    // updateProgram.
                    ProgramLoadTask task = programTasks.get(channelId);
                    if (task != null) {
                        task.cancel(true);
                    }
                    TimeKeeper.getNow();
                    task = new ProgramLoadTask(channelId);
                    programTasks.put(channelId, task);
                    task.execute();
                    break;
                }

                case MSG_ALLOWED_CHANNELS: {
                    // while updating, no reschedule to prevent overlapping updates
                    if (!pendingUpdate || channelPrograms.isEmpty()) {
                        // A load is still running, so check again after refreshInterval (5 s)
                        // rather than starting a second load.
                        if (allowedChannelsTask != null) {
                            handler.sendEmptyMessageDelayed(msg.what, refreshInterval);
                        } else {
                            long now = TimeKeeper.getNow();
                            long delay = refreshInterval - now;
                            if (delay > 0) {
                                handler.sendEmptyMessageDelayed(MSG_ALLOWED_CHANNELS, delay);
                            } else {
                                allowedChannelsTask = new AllowedChannelsLoadTask();
                                allowedChannelsTask.execute();
                            }
                        }
                    }
                    break;
                }
            }
        }
    }
}
