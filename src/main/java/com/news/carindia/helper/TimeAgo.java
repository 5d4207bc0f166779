/*
 * Turns a millisecond timestamp into a localized relative-time phrase built from the app's string
 * and plural resources, with an optional prefix before it and suffix after it. The Date overload
 * only converts to milliseconds and hands off to the long overload, which picks the time bucket
 * and assembles the text.
 */
package com.news.carindia.helper;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateUtils;

import com.news.carindia.R;

import java.util.Date;

public class TimeAgo
{
    protected Context context;
    public TimeAgo(Context con){
        context = con;
    }

    public String timeAgo(long time_ago){
        long cur_time = (System.currentTimeMillis());
        long time_elapsed = cur_time - time_ago;
        // Math.abs makes future timestamps fall into the same buckets as past ones, and each unit
        // below is truncated by integer division, so 150 seconds gives 2 minutes.
        int seconds = (int) (Math.abs(time_elapsed) / DateUtils.SECOND_IN_MILLIS);
        int minutes = seconds / 60;
        int hours = minutes / 60;
        int days = hours / 24;
        int years = days / 365;

        String message;
        boolean floorRoundUp = true;
        Resources res = context.getResources();
        String strPrefix = res.getString(R.string.prefix);
        String strSuffix = res.getString(R.string.suffix);

        if(seconds < 60) {
            message = res.getString(R.string.seconds,  seconds);
        } else if (seconds < 120) {
            message = res.getString(R.string.minute, 1);
        } else if (minutes < 60) {
            message = res.getQuantityString(R.plurals.minutes, minutes, minutes);
        } else if (minutes < 120) {
            message = res.getString(R.string.hour, 1);
        } else if (hours < 24) {
            message = res.getQuantityString(R.plurals.hours, hours, hours);
        } else if (hours < 48) {
            message = res.getString(R.string.one_day,  1);
            // Only the 24–47 hour bucket clears this flag, which leaves the suffix off that
            // phrase.
            floorRoundUp = false;
        } else if (days < 30) {
            message = res.getQuantityString(R.plurals.days, days, days);
        } else if (days < 45) {
            message = res.getString(R.string.one_month,  1);
        } else if (days < 365) {
            // days / 30 is integer division, so it is already truncated before Math.round: 100
            // days gives 3 months.
            int month = Math.round(days / 30);
            message = res.getQuantityString(R.plurals.months, month, month);
        } else if (years < 1.5) {
            message = res.getString(R.string.year,  1);
        } else {
            message = res.getQuantityString(R.plurals.years, Math.round(years), Math.round(years));
        }
        StringBuilder result = new StringBuilder();
        if(strPrefix != null && strPrefix.length() > 0){
            result.append(strPrefix).append(" ");
        }
        result.append(message);
        if(strSuffix != null && strSuffix.length() > 0 && floorRoundUp){
            result.append(" ").append(strSuffix);
        }
        // trim removes stray spaces, for example when the message resource is empty.
        return result.toString().trim();
    }

    /**
     * Example:
     * timeAgo(date)
     * //4 hours ago
     */
    public String timeAgo(Date date)
    {
        long dateMillis = date.getTime();

        DateUtils.getRelativeTimeSpanString(dateMillis, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS).toString();
        return timeAgo(date.getTime());
    }
}
