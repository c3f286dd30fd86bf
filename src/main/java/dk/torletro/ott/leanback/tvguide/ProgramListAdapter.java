/*
 * Shows one channel's programs as a paged row in the TV guide, loaded from EpgDataSource in pages
 * rather than all at once. The constructor reads the channel and the visible window from the
 * shared TableState, turns the window's bounds into one or two day keys, and builds a PagedList
 * that fetches on the IO executor and delivers pages on the main thread. Each bound item becomes a
 * TableEntry drawn by a ProgramItemView against the window. When the window moves, onWindowChanged
 * asks the list to load more at whichever edge no longer covers it.
 */
package dk.torletro.ott.leanback.tvguide;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;

import dk.soltanex.torletro.tv.domain.model.epg.EpgChannel;
import dk.torletro.ott.leanback.api.epg.EpgDataSource;
import dk.torletro.ott.leanback.api.epg.model.ChannelAndDay;
import dk.torletro.ott.leanback.api.epg.model.EpgProgram;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import dk.torletro.ott.leanback.R;

import unnamed.EpgRepository;

public final class ProgramListAdapter
        extends PagedListAdapter<EpgProgram, ProgramListAdapter.ProgramViewHolder>
        implements TableState.ChannelsListener, TableState.TableListener {

    public final TableState table;
    public final PagedList<EpgProgram> programs;
    public final int channelIndex;
    public final TvGuideView host;

    /**
     * Shared by every instance of this adapter; PagedListAdapter uses it to work out which rows
     * changed when it diffs lists.
     */
    public static final DiffUtil.ItemCallback<EpgProgram> diffCallback = new DiffUtil.ItemCallback<EpgProgram>() {

        @Override
        public boolean areContentsTheSame(EpgProgram epgProgram, EpgProgram t1) {
            // Equal title, begin and end count as unchanged content; equals is called on the first
            // program's values, so these must not be null.
            return epgProgram.getTitle().equals(t1.getTitle()) &&
                    epgProgram.getBegin().equals(t1.getBegin()) &&
                    epgProgram.getEnd().equals(t1.getEnd())
                    ;
        }

        @Override
        public boolean areItemsTheSame(EpgProgram epgProgram, EpgProgram t1) {
            // Matching needs both the program id and the channel id.
            return epgProgram.getId() == t1.getId() &&
                    epgProgram.getChannelId() == t1.getChannelId();
        }

    };

    public ProgramListAdapter(EpgRepository permissionManager, TvGuideView view, int channelIndex) {
        super(diffCallback);
        // No placeholders, so the list size is only the loaded items; pages of 10, a new page
        // fetched within 10 items of either edge, and about 20 items in the first load.
        PagedList.Config config = new PagedList.Config.Builder().setEnablePlaceholders(false).setPageSize(10).setPrefetchDistance(10).setInitialLoadSizeHint(20).build();
        // Stable ids come from getItemId, which returns the program id.
        setHasStableIds(true);
        host = view;
        table = view.programsModel;
        this.channelIndex = channelIndex;
        onChannelsUpdated();
        EpgChannel channel = table.getChannel(channelIndex);
        // An index outside the channel list leaves the id at 0.
        long channelId = 0;
        if (channel != null)
            channelId = channel.getId();
        ArrayList<String> daysOfParameters = new ArrayList<>();
        // The start and end keys differ when the window crosses the 05:00 day boundary; 23:00 to
        // 01:00 gives one key, since 01:00 counts as the day before, while 04:00 to 06:00 gives
        // two.
        String daySourceFromFormat = formatDayKey(table.windowStart);
        String dayTargetFormat = formatDayKey(table.windowEnd);

        daysOfParameters.add(daySourceFromFormat);
        if (!daySourceFromFormat.equals(dayTargetFormat)) {
            daysOfParameters.add(dayTargetFormat);
        }
        PagedList.Builder<ChannelAndDay, EpgProgram> builder = new PagedList.Builder<>(new EpgDataSource(permissionManager), config);
        // Page delivery and adapter updates stay on the main thread, while fetching runs off it.
        builder.setNotifyExecutor(ArchTaskExecutor.getMainThreadExecutor());
        builder.setFetchExecutor(ArchTaskExecutor.getIOThreadExecutor());
        // The first load is keyed by channel plus the one or two day keys.
        builder.setInitialKey(new ChannelAndDay(channelId, daysOfParameters));
        programs = builder.build();

        submitList(programs);
    }

    /**
     * Builds a yyyy-MM-dd key in the device's default time zone, so 02:30 yields the previous
     * date's key while 05:00 keeps its own.
     */
    public static String formatDayKey(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        int hours = cal.get(Calendar.HOUR_OF_DAY);
        if (hours <= 4 && hours >= 0) {
            // Hours before 05:00 count as the previous day.
            cal.add(Calendar.DATE, -1);
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
    }

    @Override
    public void onWindowChanged() {
        // Checks one edge per call, start first: a first program that begins after windowStart
        // makes the list load around index 0; otherwise a last program ending before windowEnd
        // makes it load around the last index. An empty list is left alone.
        if (programs.size() > 0) {
            long minDate = programs.get(0).getBeginLong();
            if (minDate > table.windowStart) {
                programs.loadAround(0);
            } else if (programs.get(programs.size() - 1).getEndLong() < table.windowEnd) {
                programs.loadAround(programs.size() - 1);
            }
        }
    }

    @Override
    public void onChannelsUpdated() {
        Log.d("ProgramListAdapter", "onTableEntriesUpdated");
        EpgChannel channel = table.getChannel(channelIndex);
        if (channel != null) {
            long channelId = channel.getId();
            notifyDataSetChanged();

        }
    }

    @Override
    public void onDataReset() {
    }

    @Override
    public int getItemCount() {
        // Counts the PagedList built in the constructor, not the adapter's current list.
        return programs.size();
    }

    @Override
    public long getItemId(int position) {
        return programs.get(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout resource id doubles as the view type and is inflated directly in
        // onCreateViewHolder.
        return R.layout.tvguide_data_row_item;
    }

    public static final class ProgramViewHolder
            extends RecyclerView.ViewHolder {

        public ProgramViewHolder(View itemView) {
            super(itemView);
        }

    }

    @Override
    public void onBindViewHolder(ProgramViewHolder holder, int position) {
        EpgProgram program = getItem(position);
        TableState.TableEntry entry = new TableState.TableEntry(
                program.getChannelId(),
                program,
                program.getBeginLong(),
                program.getEndLong()
        );
        // The entry spans the program's own begin and end; the current window is passed too, so
        // the view can place it within the window.
        TableState model = host.programsModel;
        ((ProgramItemView) holder.itemView).setValues(
                host, entry, model.windowStart, model.windowEnd);
    }

    @Override
    public ProgramViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The layout's root must be a ProgramItemView, because binding and recycling cast itemView
        // to it.
        View itemView = inflater.inflate(viewType, parent, false);
        return new ProgramViewHolder(itemView);
    }

    /**
     * Clears the item view before the holder is reused for another program.
     */
    @Override
    public void onViewRecycled(ProgramViewHolder holder) {
        ((ProgramItemView) holder.itemView).reset();
    }

}
