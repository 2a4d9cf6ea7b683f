/*
 * Formats and parses dates with SimpleDateFormat in the China locale, creating a new formatter on
 * every call. The three methods are independent. One picks a display pattern by comparing a date
 * with the current calendar. One parses a day string to epoch milliseconds. One turns a numeric
 * seconds-or-milliseconds stamp into a day string.
 */
package com.ixvera.commoncore.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 聊天列表时间：今天 HH:mm，昨天 "昨天 HH:mm"，今年 "M月d日 HH:mm"，更早 "yyyy年M月d日"
     */
    public static String getTimestampString(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTime(date);
        String pattern;
        // The year is checked first, so the day-of-year comparisons below only ever compare days
        // within the same year.
        if (time.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            pattern = "yyyy年M月d日";
        } else if (time.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            pattern = "HH:mm";
        } else if (time.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR) - 1) {
            pattern = "昨天 HH:mm";
        } else {
            pattern = "M月d日 HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * "yyyy-MM-dd" 转时间戳（毫秒），格式不对返回0
     */
    public static long getStringToDate(String dateString) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(dateString).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 时间戳（秒或毫秒）转 "yyyy-MM-dd"；不是数字的原样返回
     */
    public static String stampToDates(String stamp) {
        if (StringUtils.isEmpty(stamp) || !stamp.matches("\\d+")) {
            return stamp;
        }
        long time = Long.parseLong(stamp);
        // Values below 10^11 are treated as seconds: a 10-digit stamp is multiplied by 1000, while
        // a 13-digit millisecond stamp passes through unchanged.
        if (time < 100000000000L) {
            time *= 1000;
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }
}
