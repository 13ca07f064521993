package com.daltelor.util;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date parsing and formatting, relative times ("3分钟前") and durations.
 */
public class DateUtil {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Longest video, in seconds, that judgeVideoTime accepts.
     */
    private static final int MAX_VIDEO_SECONDS = 30;

    /**
     * Formats epoch milliseconds with the pattern, e.g. "yyyy-MM-dd HH:mm:ss".
     */
    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * Parses text written in the pattern, e.g. "2020-05-01 08:30:00" with "yyyy-MM-dd HH:mm:ss".
     */
    public static Date format(String time, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
    }

    /**
     * Describes how long ago a "yyyy-MM-dd HH:mm:ss" time was: under a minute "刚刚", then
     * "N分钟前", "N小时前" and, under 30 days, "N天前". Older times show their date as
     * "yyyy-MM-dd". Text that does not parse is returned unchanged.
     */
    public static String getTimeInterval(String time) {
        Date date;
        try {
            date = format(time, DEFAULT_PATTERN);
        } catch (ParseException e) {
            return time;
        }
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return format(date.getTime(), "yyyy-MM-dd");
    }

    /**
     * Time elapsed from the given epoch milliseconds until now, in its largest whole unit and
     * without a suffix, e.g. "45秒", "3分钟", "2小时", "5天", "4个月", "1年". Callers append "前".
     * A time in the future counts as "0秒".
     */
    public static String calculateTimeBySec(long time) {
        long seconds = Math.max(0, (System.currentTimeMillis() - time) / 1000);
        if (seconds < 60) {
            return seconds + "秒";
        }
        long minutes = seconds / 60;
        if (minutes < 60) {
            return minutes + "分钟";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return hours + "小时";
        }
        long days = hours / 24;
        if (days < 30) {
            return days + "天";
        }
        if (days < 365) {
            return days / 30 + "个月";
        }
        return days / 365 + "年";
    }

    /**
     * Time left until the given epoch milliseconds as "X天X小时X分钟", e.g. "1天2小时5分钟".
     */
    public static String converSpecificTime(long time) {
        long diff = time - System.currentTimeMillis();
        long days = diff / DAY;
        long hours = diff % DAY / HOUR;
        long minutes = diff % HOUR / MINUTE;
        return days + "天" + hours + "小时" + minutes + "分钟";
    }

    /**
     * Formats a video length given in seconds as "mm:ss", or "HH:mm:ss" from one hour up, e.g.
     * 75 gives "01:15" and 3725 gives "01:02:05".
     */
    public static String converVideoTime(long seconds) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, secs);
    }

    /**
     * True when the video file at the path is at most 30 seconds long (whole seconds, so 30.9s
     * passes). A file whose duration cannot be read is rejected.
     */
    public static boolean judgeVideoTime(String path, Context context) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, Uri.fromFile(new File(path)));
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration == null) {
                return false;
            }
            return Long.parseLong(duration) / 1000 <= MAX_VIDEO_SECONDS;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
