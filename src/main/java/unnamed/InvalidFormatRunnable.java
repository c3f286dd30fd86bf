package unnamed;

import android.content.Context;

import com.google.android.material.textfield.TextInputLayout;

import dk.soltanex.epg.api.torletro.R;

import java.text.DateFormat;
import java.util.Date;

/**
 * Sets a three-line invalid-date-format error on the owner's TextInputLayout, then calls the
 * owner's a().
 */
public final class InvalidFormatRunnable implements Runnable {

    public final com.google.android.material.datepicker.a owner;
    public final String pattern;

    public InvalidFormatRunnable(com.google.android.material.datepicker.a owner, String string) {
        this.owner = owner;
        this.pattern = string;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object[] formatArgs = new Object[1];
        com.google.android.material.datepicker.a owner = this.owner;
        TextInputLayout textInputLayout = owner.a;
        DateFormat dateFormat = owner.b;
        Context context = textInputLayout.getContext();
        String string = context.getString(R.string.mtrl_picker_invalid_format);
        String string2 = context.getString(R.string.mtrl_picker_invalid_format_use);
        String pattern = this.pattern;
        // The stored pattern is substituted into the second resource string as its single format
        // argument.
        String s = String.format(string2, pattern);
        String s2 = context.getString(R.string.mtrl_picker_invalid_format_example);
        // The example line shows today's date from CalendarUtils.today(), formatted with the
        // owner's DateFormat, so the example matches the expected format.
        formatArgs[0] = dateFormat.format(new Date(CalendarUtils.today().getTimeInMillis()));
        // The parts are joined with newlines: the invalid-format message, then the usage line,
        // then the example.
        textInputLayout.setError(string + "\n" + s + "\n" + String.format(s2, formatArgs));
        owner.a();
    }
}
