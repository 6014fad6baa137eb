/*
 * Converts between epoch times and "yyyy-MM-dd HH:mm:ss" text and turns such text into a relative
 * label; getStandardDate parses through getTimeStamp and measures the gap to the current clock.
 */
package com.evredex.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    /**
     * Takes seconds since the epoch, scales them to milliseconds and formats them in the default
     * time zone.
     */
    public static String getStrTime(String cc_time){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lcc_time = Long.valueOf(cc_time);
        return sdf.format(new Date(lcc_time * 1000L));
    }

    /**
     * Returns epoch milliseconds, or 0 when the text cannot be parsed with the pattern.
     */
    public static long getTimeStamp( String timeStr,String format) {


        SimpleDateFormat format1 = new SimpleDateFormat(format);
        long time = 0L;
        try {
            // 获取到日期
            time  = format1.parse(timeStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public static String getStandardDate(String format_timeStr) {
        // 格式化时间
        long t=getTimeStamp(format_timeStr,"yyyy-MM-dd HH:mm:ss");
        // getTimeStamp gives 0 for a time it cannot read: that time is shown as it came.
        if (t == 0L) return format_timeStr;

        StringBuffer sb = new StringBuffer();

        long time = System.currentTimeMillis() - (t);
        // Each unit is truncated by integer division before ceil, e.g. a 90,000 ms gap gives mill
        // 90 and minute 1, so the minute branch is skipped and the result is "90秒前".
        long mill =  (long) Math.ceil(time/1000);//秒前
        long minute =  (long) Math.ceil(time/60/1000);// 分钟前
        long hour =  (long) Math.ceil(time/60/60/1000);// 小时
        long day =  (long) Math.ceil(time/24/60/60/1000);// 天前
        // A gap of one whole day fails day - 1 > 0 and falls to the hour branch, where hour >= 24
        // yields "1天".
        if (day - 1 > 0) {
            sb.append(day + "天");
        } else if (hour - 1 > 0) {
            if (hour >= 24) {
                sb.append("1天");
            } else {
                sb.append(hour + "小时");
            }
        } else if (minute - 1 > 0) {
            if (minute == 60) {
                sb.append("1小时");
            } else {
                sb.append(minute + "分钟");
            }
        } else if (mill - 1 > 0) {
            if (mill == 60) {
                sb.append("1分钟");
            } else {
                sb.append(mill + "秒");
            }
        } else {
            sb.append("刚刚");
        }
        if(!sb.toString().equals("刚刚")){
            sb.append("前");
        }
        return sb.toString();
    }
}
