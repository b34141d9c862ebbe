package com.dorrabex.utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Converts the server's timestamps (ISO style, e.g. 2024-03-05T14:07:09, optionally with
 * fractional seconds) into the text the lists show (05-03-2024 02:07 PM).
 */
public class DateTimeHelper {

    /**
     * Order matters here: parse(String) needs only a prefix to match. With "yyyy-MM-dd" first,
     * "2024-03-05T14:07:09" would parse as midnight and lose its time.
     */
    public static final String[] SERVER_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm",
            "yyyy-MM-dd"
    };

    public static final String POST_FORMAT = "dd-MM-yyyy hh:mm aa";

    /**
     * Parses a server timestamp. Throws IllegalArgumentException for text in none of the known
     * formats (callers fall back to showing the raw text).
     */
    public static Date parseDateFormat(String timestamp) {
        if (timestamp == null) {
            throw new IllegalArgumentException("timestamp is null");
        }
        String value = timestamp.trim();
        // The most detailed format is tried first; trailing text (fractions, zone) is ignored.
        for (String pattern : SERVER_FORMATS) {
            // A new SimpleDateFormat is made per call because instances are not thread-safe. Times
            // are read in the device's time zone.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
            // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
            // them over.
            format.setLenient(false);
            try {
                Date date = format.parse(value);
                if (date != null) {
                    return date;
                }
            } catch (ParseException ignored) {
                // try the next format
            }
        }
        throw new IllegalArgumentException("Unparseable timestamp: " + timestamp);
    }

    /** Formats a date for display, e.g. 05-03-2024 02:07 PM. */
    public static String toPostDateTime(Date date) {
        // hh is the 12-hour clock and aa is AM/PM. Locale.ENGLISH keeps "AM"/"PM" the same on
        // every device language.
        return new SimpleDateFormat(POST_FORMAT, Locale.ENGLISH).format(date);
    }
}
