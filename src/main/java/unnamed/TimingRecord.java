/*
 * Mutable per-name record of a count, a total duration and first and last timestamps, each
 * starting at zero.
 */
package unnamed;

public final class TimingRecord {
    public final String name;
    public int count;
    public long totalDuration;
    public long lastTimestamp;
    public long firstTimestamp;

    public TimingRecord(String str) {
        this.name = str;
    }
}
