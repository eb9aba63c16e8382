/*
 * Formats, parses and describes dates for display. Formatting and reformatting build a new
 * SimpleDateFormat in the default locale on each call, so no formatter is shared between threads.
 * getSuffixedDate pairs an ordinal day from getSuffix with an English month name and year.
 * getRelativeTimeDisplay picks the largest whole unit of an elapsed time and spells it out with
 * sTimePeriods through toDuration. showDoBCalendar opens a birth date picker that cannot go past
 * the date sixteen years back.
 */
package com.valridor.helpers;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateFormatHelper {

    public static final String COMMON_DATE_FORMAT = "MM.dd.yyyy";
    /**
     * toDuration reads these by index, 0 for year up to 5 for minute, so the order must stay as it
     * is.
     */
    public static final List<String> sTimePeriods = Arrays.asList("year", "month", "week", "day", "hour", "minute");
    public static final String MESSAGE_DATE_FORMAT = "hh:mm a MM.dd.yyyy";
    public static final String AM_PM_TIME = "hh:mm a";
    public static final String API_PROFILE_DATE_FORMAT = "yyyy-MM-dd";
    public static final String DOB_FORMAT = "dd - MMM - yyyy";

    public static String getDateWithFormat(String format, long date) {
        SimpleDateFormat currentFormat = new SimpleDateFormat(format, Locale.getDefault());
        return currentFormat.format(date);
    }

    public static String getDateWithFormat(String format, Date date) {
        SimpleDateFormat currentFormat = new SimpleDateFormat(format, Locale.getDefault());
        return currentFormat.format(date);
    }


    public static String changeDateFormat(String oldFormat, String newFormat, String dateToParse) {
        SimpleDateFormat apiFormat = new SimpleDateFormat(oldFormat, Locale.getDefault());
        Date dateToFormat = null;
        try {
            dateToFormat = apiFormat.parse(dateToParse);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat currentFormat = new SimpleDateFormat(newFormat, Locale.getDefault());
        return currentFormat.format(dateToFormat);
    }

    public static String getSuffixedDate(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        String topPart = cal.get(Calendar.DAY_OF_MONTH) + getSuffix(cal.get(Calendar.DAY_OF_MONTH));
        // Locale.UK keeps month names in English regardless of the device locale; the pattern's
        // leading space separates them from the suffixed day.
        String lastPart = new SimpleDateFormat(" MMMM yyyy", Locale.UK).format(time);
        return topPart + lastPart;
    }

    private static String getSuffix(int n) {
        String suffix;
        // 11 to 13 are checked first because n % 10 would otherwise give "11st", "12nd" and
        // "13rd"; 21 gives "st" and 12 gives "th".
        if (n >= 11 && n <= 13) {
            suffix = "th";
        } else {
            switch (n % 10) {
                case 1:
                    suffix = "st";
                    break;
                case 2:
                    suffix = "nd";
                    break;
                case 3:
                    suffix = "rd";
                    break;
                default:
                    suffix = "th";
                    break;
            }
        }
        return suffix;
    }

    public static void showDoBCalendar(Context context, DatePickerDialog.OnDateSetListener onDatePickerDialogListener) {
        Date present = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(present);
        //  check if 16 year or older
        calendar.add(Calendar.YEAR, -16);
        DatePickerDialog.OnDateSetListener dateListener = onDatePickerDialogListener;
        DatePickerDialog dialog = new DatePickerDialog(context, dateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        dialog.show();
    }

    public static long getDateInMillis(String srcDate) {
        // The pattern sets no locale or zone, so the default locale and the device time zone
        // apply; if parsing fails the method returns 0.
        SimpleDateFormat desiredFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        long dateInMillis = 0;
        try {
            Date date = desiredFormat.parse(srcDate);

            dateInMillis = date.getTime();
        } catch (ParseException e) {
            Log.i("Date", "Exception while parsing date. " + e.getMessage());
            e.printStackTrace();
        }

        return dateInMillis;
    }

    public static String getRelativeTimeDisplay(long messageTime, long currentTime) {
        String displayText = null;

        // Each unit is truncated on its own and the chain takes the first nonzero one, with months
        // counted as 30 days and years as 365: 45 days gives "1 month" and 400 days gives "1
        // year".
        long timeDifference = currentTime - messageTime;
        long days = TimeUnit.MILLISECONDS.toDays(timeDifference);
        long hours = TimeUnit.MILLISECONDS.toHours(timeDifference);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(timeDifference);

        if (days / 365 > 0) {
            displayText = toDuration(days / 365, 0);
        } else if (days / 30 > 0) {
            displayText = toDuration(days / 30, 1);
        } else if (days / 7 > 0) {
            displayText = toDuration(days / 7, 2);
        } else if (days > 0) {
            displayText = toDuration(days, 3);
        } else if (hours > 0) {
            displayText = toDuration(hours, 4);
        } else if (minutes > 0) {
            displayText = toDuration(minutes, 5);
        } else {
            // A difference under a minute, or a messageTime later than currentTime, gives 1
            // minute.
            displayText = toDuration(1, 5);
        }
        displayText += " ago";

        return displayText;
    }

    private static String toDuration(long number, int index) {
        String duration = String.valueOf(number)
                + " "
                + sTimePeriods.get(index)
                + (number != 1 ? "s " : "");

        return duration;
    }
}
