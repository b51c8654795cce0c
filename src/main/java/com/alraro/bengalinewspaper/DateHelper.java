/*
 * Reparses a date string with a pattern the caller gives and prints it as two-digit day,
 * three-letter month and four-digit year. Both formats use English month names whatever the device
 * locale.
 */
package com.alraro.bengalinewspaper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateHelper {

    public static String getDisplayFormat(String date, String pattern) {
        SimpleDateFormat srcDataFmt = new SimpleDateFormat(pattern,
                Locale.ENGLISH);
        String myDate = "";
        try {
            Date d = srcDataFmt.parse(date);
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy",
                    Locale.ENGLISH);
            myDate = sdf.format(d);

        } catch (Throwable iPE) {
            // unparseable input yields an empty string
        }
        return myDate;
    }
}
