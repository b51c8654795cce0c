package com.alraro.bengalinewspaper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Turns a UTC timestamp such as "2020-03-05T10:00:00" into text like "5 hours ago".
 */
public class TimeAgo {

    /**
     * Returns "" when the text does not start with a "yyyy-MM-dd'T'HH:mm:ss" date.
     */
    public static String covertTimeToText(String dataDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date past;
        try {
            // parse reads a leading date and ignores trailing text such as fractions or a zone
            // suffix.
            past = format.parse(dataDate);
        } catch (ParseException e) {
            return "";
        }
        // Whole seconds, truncated. For example, 7200 gives "2 hours ago"; a future time gives a
        // negative count, shown as seconds.
        long seconds = (new Date().getTime() - past.getTime()) / 1000;
        if (seconds < 60) {
            return seconds + " seconds ago";
        } else if (seconds < 60 * 60) {
            return seconds / 60 + " minutes ago";
        } else if (seconds < 24 * 60 * 60) {
            return seconds / (60 * 60) + " hours ago";
        }
        return seconds / (24 * 60 * 60) + " days ago";
    }
}
