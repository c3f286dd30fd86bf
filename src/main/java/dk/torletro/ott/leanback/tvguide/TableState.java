/*
 * Holds the TV guide's shared grid state: the channel list, each channel's TableEntry list keyed
 * by channel id, the timeline bounds and the visible window. setWindow stores a new window and
 * then tells each registered TableListener, which is how ProgramListAdapter learns to page in more
 * programs. rebuildEntries gives each channel a fresh list and pads it with program-less
 * placeholder entries up to timelineEnd. loaderListener forwards a program change to any
 * ChannelsListener held in pendingChannels.
 */
package dk.torletro.ott.leanback.tvguide;

import dk.soltanex.torletro.tv.domain.model.epg.EpgChannel;
import dk.soltanex.torletro.tv.domain.model.odp.utils.TimeKeeper;
import dk.torletro.ott.leanback.api.epg.model.EpgProgram;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ProgramListener;

/**
 * This class keeps a container for both the channels and the
 * program entries.
 * Each channel has a list of program entries which either has an end time
 * or is a placeholder for when we do not have any info.
 */
public final class TableState {

    /**
     * One minute in milliseconds, 60000.
     */
    public static final long MINUTE_MILLIS = TimeUnit.MINUTES.toMillis(1);

    public static final class TableEntry {

        public final long channelId;
        public final EpgProgram program;
        public final long startTime;
        public final long endTime;

        public TableEntry(long channelId, EpgProgram program, long startTime, long endTime) {
            this.channelId = channelId;
            this.program = program;
            this.startTime = startTime;
            this.endTime = endTime;
        }

        /**
         * The interval is half-open: for a 10:00–11:00 entry, 10:00 is on air but 11:00 is not.
         */
        public boolean isOnAir() {
            long now = TimeKeeper.getNow();
            return startTime <= now && endTime > now;
        }

        /**
         * A program has ended where its end-time is in the past.
         */
        public boolean hasEnded() {
            // Reads the program's own end, when there is a program, rather than endTime, so an
            // entry clipped to timelineEnd still reports its program's end.
            return (program != null ? program.getEndLong() : endTime) < TimeKeeper.getNow();
        }

        @Override
        public String toString() {
            return  "TableEntry{" +
                    "hashCode="+hashCode()+", "+
                    "channelId="+channelId+", "+
                    "program="+program+", "+
                    "startTime="+new Date(startTime).toString()+", "+
                    "endTimeTime="+new Date(endTime).toString()+"}";
        }

    }

    public interface ChannelsListener {
        void onChannelsUpdated();
    }

    public interface TableListener {
        void onWindowChanged();
        void onDataReset();
    }

    /**
     * Supplies an empty onDataReset, so a subclass only has to implement onWindowChanged.
     */
    public abstract static class DefaultTableListener
            implements TableState.TableListener {

        @Override
        public void onDataReset() {

        }

    }

    public final ProgramUpdateScheduler owner;
    public final ArrayList<EpgChannel> channels = new ArrayList<>();
    /**
     * Keyed by channel id; each list is in time order, and its last entry is what rebuildEntries
     * extends.
     */
    public final HashMap<Long, List<TableEntry>> entriesByChannel = new HashMap<>();

    // Data
    public long timelineStart;
    public long timelineEnd;
    /**
     * The visible range, read by ProgramListAdapter for day keys and row binding.
     */
    public long windowStart;
    public long windowEnd;
    /**
     * A set, so a listener added twice is notified once per change, in no fixed order.
     */
    public final HashSet<TableListener> listeners = new HashSet<>();
    public final Object lock = new Object() {};
    public final HashSet<Object> pendingChannels = new HashSet<>();
    public final HashSet<Object> changedChannels = new HashSet<>();

    /**
     * Registered with the owner's listeners while the guide shows: a changed program refreshes
     * the channel rows.
     */
    public final ProgramListener loaderListener = () -> {
        // Only elements implementing ChannelsListener are notified; any other object in the set is
        // skipped.
        for (Object channel : pendingChannels) {
            if (channel instanceof ChannelsListener) ((ChannelsListener) channel).onChannelsUpdated();
        }
    };

    public TableState(ProgramUpdateScheduler owner) {
        this.owner = owner;
    }

    public EpgChannel getChannel(int position) {
        // Returns null rather than throwing for an index outside the list, which
        // ProgramListAdapter checks for.
        if (position < 0 || position >= channels.size()) return null;
        return channels.get(position);
    }

    /**
     * Gives the index of the first channel with the id, or -1 when none has it.
     */
    public int indexOfChannel(long channelId) {
        for (EpgChannel channel : channels) {
            if (channel.getId() == channelId) return channels.indexOf(channel);
        }
        return -1;
    }

    public void setWindow(long windowStart, long windowEnd) {
        // Unchanged bounds notify no one; both bounds are stored before notifying, so listeners
        // read the new values.
        if (this.windowStart != windowStart || this.windowEnd != windowEnd) {
            this.windowStart = windowStart;
            this.windowEnd = windowEnd;
            for (TableListener each : listeners) {
                each.onWindowChanged();
            }
        }
    }

    /**
     * Rebuild the table model.
     */
    public void rebuildEntries(boolean clear) {
        // Clearing only matters for ids no longer in channels, since the put below replaces the
        // list for every listed channel.
        if (clear) entriesByChannel.clear();
        for (EpgChannel channel : channels) {
            long channelId = channel.getId();
            List<TableEntry> entries = new ArrayList<>();
            entriesByChannel.put(channelId, entries);
            if (entries.size() > 0) {
                TableEntry lastEntry = entries.get(entries.size() - 1);
                // Pushes timelineEnd out to the last entry's end, except for an open-ended entry
                // marked with Long.MAX_VALUE.
                if ((timelineEnd < lastEntry.endTime && lastEntry.endTime != Long.MAX_VALUE)) {
                    timelineEnd = lastEntry.endTime;
                }
            }
        }
        // An empty or inverted timeline gets no padding at all.
        if (timelineEnd > timelineStart) {
            for (EpgChannel channel : channels) {
                long channelId = channel.getId();
                List<TableEntry> entries = entriesByChannel.get(channelId);
                if (entries.isEmpty()) {
                    // A placeholder with a null program covers the channel's whole timeline.
                    entries.add(new TableEntry(channelId, null, timelineStart, timelineEnd));
                } else {
                    TableEntry lastEntry = entries.get(entries.size() - 1);
                    // Fills the gap after the last entry, from its end to timelineEnd, with a
                    // placeholder.
                    if (timelineEnd > lastEntry.endTime) {
                        entries.add(new TableEntry(
                                channelId, null, lastEntry.endTime, timelineEnd));
                    } else if (lastEntry.endTime == Long.MAX_VALUE) {
                        entries.remove(entries.size() - 1);
                        entries.add(new TableEntry(
                                lastEntry.channelId, lastEntry.program, lastEntry.startTime, timelineEnd));
                    }
                }
            }
        }
    }

}
