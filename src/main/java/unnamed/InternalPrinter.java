/*
 * Contract for appending formatted text from a millisecond instant with chronology, offset, zone
 * and locale, or from a partial, plus a length estimate.
 */
package unnamed;

import java.io.IOException;
import java.util.Locale;

import org.joda.time.DateTimeZone;

public interface InternalPrinter {
    int estimatePrintedLength();

    void printTo(Appendable appendable, long millis, Chronology chronology, int offset, DateTimeZone dateTimeZone, Locale locale) throws IOException;

    void printTo(Appendable appendable, ReadablePartial readablePartial, Locale locale) throws IOException;
}
