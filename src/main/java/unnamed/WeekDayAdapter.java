/*
 * Supplies one label per weekday, starting at the locale's first day of the week. getItem and
 * getView use the same wrap-around mapping from position to Calendar day number. getView writes a
 * short name as the text and a long name into a formatted content description.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dk.soltanex.epg.api.torletro.R;

import java.util.Calendar;
import java.util.Locale;

public final class WeekDayAdapter extends BaseAdapter {
    /**
     * Display style for the label text: Calendar.NARROW_FORMAT (4) on API 26 and above,
     * Calendar.SHORT (1) below.
     */
    public static final int styleFlag = Build.VERSION.SDK_INT >= 26 ? 4 : 1;
    public final Calendar calendar = CalendarUtils.newCalendar(null);
    public final int daysInWeek;
    public final int firstDayOfWeek;

    public WeekDayAdapter() {
        // 7 is Calendar.DAY_OF_WEEK, so for a Gregorian calendar the count is 7 and the first day
        // is a number from 1 (Sunday) to 7 (Saturday).
        this.daysInWeek = calendar.getMaximum(7);
        this.firstDayOfWeek = calendar.getFirstDayOfWeek();
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.daysInWeek;
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        if (i >= this.daysInWeek) {
            return null;
        }
        // Wraps past the end of the week: with Monday (2) as the first day, position 6 gives 8,
        // which becomes 1, Sunday.
        int i2 = this.firstDayOfWeek + i;
        if (i2 > this.daysInWeek) {
            i2 -= this.daysInWeek;
        }
        return Integer.valueOf(i2);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        return 0L;
    }

    @Override // android.widget.Adapter
    @SuppressLint({"WrongConstant"})
    public final View getView(int i, View view, ViewGroup viewGroup) {
        TextView textView = (TextView) view;
        if (view == null) {
            textView = (TextView) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mtrl_calendar_day_of_week, viewGroup, false);
        }
        int i2 = this.firstDayOfWeek + i;
        if (i2 > this.daysInWeek) {
            i2 -= this.daysInWeek;
        }
        // Setting DAY_OF_WEEK on the shared calendar just before reading the names is what selects
        // the day. The label uses the view's configuration locale, and the content description
        // uses the long name in the default locale.
        this.calendar.set(7, i2);
        Configuration configuration = textView.getResources().getConfiguration();
        textView.setText(this.calendar.getDisplayName(7, styleFlag, configuration.locale));
        Calendar calendar = this.calendar;
        textView.setContentDescription(String.format(viewGroup.getContext().getString(R.string.mtrl_picker_day_of_week_column_header), calendar.getDisplayName(7, 2, Locale.getDefault())));
        return textView;
    }
}
