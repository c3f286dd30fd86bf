/*
 * Checks a program's status against the server clock. Programs store begin and end times in
 * seconds while the server time is in milliseconds, so the clock is divided by 1000 before
 * comparing. Every time check except canBinge returns false for a null program.
 */
package dk.torletro.ott.leanback.util;

import android.text.TextUtils;

import dk.torletro.ott.leanback.api.odp.OdpApi;
import dk.soltanex.torletro.tv.domain.model.odp.Program;

public class ProgramUtil {

    public static String getGenre(Program program) {

        String category = program.getCategoryString();
        String subcategory = program.getSubcategoryString();

        // "Drama" and "Crime" give "Drama, Crime". A subcategory equal to the category is not
        // repeated.
        if (!TextUtils.isEmpty(subcategory) && !category.equals(subcategory)) {
            category += ", " + subcategory;
        }

        return category;
    }

    public static boolean isFinished(Program program) {
        if (program == null) {
            return false;
        }
        long time = OdpApi.getServerTime() / 1000;
        return program.getEnd() < time;
    }

    public static boolean isFuture(Program program) {
        if (program == null) {
            return false;
        }
        long time = OdpApi.getServerTime() / 1000;
        return program.getBegin() > time;
    }

    public static boolean isLive(Program program) {
        return containsTime(program, OdpApi.getServerTime());
    }

    public static boolean containsTime(Program program, long milliseconds) {
        boolean result = false;
        if (program != null) {
            long seconds = milliseconds / 1000;
            // Both ends are inclusive, so a program still counts as live at its exact end second.
            result = program.getBegin() <= seconds && program.getEnd() >= seconds;
        }
        return result;
    }

    /**
     * True only for an archived program that has already started, is not live, and whose archive
     * expiry, in milliseconds, is still ahead of server time.
     */
    public static boolean canBinge(Program program) {
        return !isFuture(program) &&
                !isLive(program) &&
                program.isArchive() &&
                program.getExpiresFromArchiveInMillis() > OdpApi.getServerTime();
    }
}
