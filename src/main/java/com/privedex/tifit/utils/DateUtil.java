/*
 * Date and time helpers built on java.util.Calendar in the default time zone. They cover current
 * date parts, a clock string, a countdown formatter for millisecond durations, the seven
 * timestamps of the current Monday-to-Sunday week, and week-of-year lookups. In those lookups
 * weeks start on Monday and week 1 is the first full such week. getWeekNumByYear relies on
 * getYearWeekFirstDay, and both week-day helpers format their result through
 * OtherUtils.getMonthDay.
 */
package com.privedex.tifit.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DateUtil {
    /**
     * 获取当前日期的指定格式的字符串
     *
     */
    public static String getDayStamp() {
        long time = System.currentTimeMillis();
        return OtherUtils.getDate(time);
    }

    public static String getDayTime() {
        Calendar calendar = Calendar.getInstance();

        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        // Hours use the 24-hour field without padding while minutes get a leading zero, e.g.
        // "9:05" or "21:40".
        String time = hours+":"+(minutes<10?"0"+minutes:""+minutes+"");

        int amOrPm = calendar.get(Calendar.AM_PM);
        return time;
    }

    /**
     * Prefixes hours only when time is at least one hour, e.g. 3725000 ms gives "01:02:05",
     * 3600000 ms gives "01:00:00".
     */
    public static String getCountTimeByLong(long time) {
        int totalTime = (int) (time / 1000);//秒
        int hours = 0, minutes = 0, seconds;
        if (3600 <= totalTime) {
            hours = totalTime / 3600;
            totalTime = totalTime - 3600 * hours;
        }
        if (60 <= totalTime) {
            minutes = totalTime / 60;
            totalTime = totalTime - 60 * minutes;
        }
        seconds = totalTime;

        StringBuilder result = new StringBuilder();
        // Hours above 99 print in full, e.g. 360000000 ms gives "100:00:00".
        if (time>=3600000){
            if (hours < 10) {
                result.append("0").append(hours).append(":");
            } else {
                result.append(hours).append(":");
            }
        }

        if (minutes < 10) {
            result.append("0").append(minutes).append(":");
        } else {
            result.append(minutes).append(":");
        }

        // A negative time skips both division branches and leaves seconds negative, so it is
        // clamped here. For example, -5000 ms yields "00:00".
        if (seconds < 0)
            seconds = 0;
        if (seconds < 10) {
            result.append("0").append(seconds);
        } else {
            result.append(seconds);
        }
        return result.toString();
    }
    /**
     * 获取当前周一到周日日期
     */
    public static List<Long> getWeekDay(){
        Calendar now = Calendar.getInstance();
        //第一天从星期几开始
        int first = now.getFirstDayOfWeek();
        List<Long> timeList = new ArrayList<>();
        // The week starts on Monday whatever the locale, so this Monday is never after today.
        now.setFirstDayOfWeek(Calendar.MONDAY);
        now.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        // Runs from Calendar.MONDAY (2) up to but not including SATURDAY + 2 (9), which is seven
        // passes. Each pass records the timestamp and steps one day, so entries keep the present
        // time of day rather than midnight.
        for (int i = Calendar.MONDAY; i < Calendar.SATURDAY + 2; i++) {
            timeList.add(now.getTime().getTime());
            LogUtils.e("周 ：" + now.getTime().getTime());
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            LogUtils.e("周 ：" + now.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.CHINA) + dateFormat.format(now.getTime()));
            now.add(Calendar.DATE, 1);
        }
        return timeList;
    }


    /*获取某年有多少周*/
    public static int getWeekNumByYear(final int year ){
        // 参数检查
        if (year < 1900 || year > 9999) {
            // Years outside 1900 to 9999 raise NullPointerException carrying this message.
            throw new NullPointerException("年度必须大于等于1900年小于等于9999年");
        }
        // 第53周的第一天是否仍在本年度
        String yearWeekFirstDay = getYearWeekFirstDay(year, 53);
        // A week 53 that a year lacks rolls into the next year under the lenient calendar, so the
        // year of its Monday shows whether the year has 53 weeks. The first four characters of the
        // formatted string are taken as that year.
        if(yearWeekFirstDay.substring(0,4).equals("" + year)){
            return 53;
        }else{
            return 52;
        }
    }
    /*获取某年本周第一天*/
    public static String getYearWeekFirstDay(final int year, final int num) {
        // 参数检查
        if (year < 1900 || year > 9999) {
            throw new NullPointerException("年度必须大于等于1900年小于等于9999年");
        }
        Calendar calculate = Calendar.getInstance();
        calculate.setFirstDayOfWeek(Calendar.MONDAY);
        calculate.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        // With Monday first and a seven-day minimum, week 1 is the first week lying wholly in the
        // year, starting on its first Monday. DAY_OF_WEEK, YEAR and WEEK_OF_YEAR are resolved
        // together when getTime is called.
        calculate.setMinimalDaysInFirstWeek(7);
        calculate.set(Calendar.YEAR, year);
        calculate.set(Calendar.WEEK_OF_YEAR, num);
        long time = calculate.getTime().getTime();
        String monthDay = OtherUtils.getMonthDay(time);
        return monthDay;
    }

    /*获取某年本周最后一天*/
    public static String getYearWeekEndDay(final int year, final int num) {
        // 参数检查
        if (year < 1900 || year > 9999) {
            throw new NullPointerException("年度必须大于等于1900年小于等于9999年");
        }
        Calendar calculate = Calendar.getInstance();
        calculate.setFirstDayOfWeek(Calendar.MONDAY);
        // Uses the same week numbering as getYearWeekFirstDay but picks Sunday, the last day of a
        // Monday-first week.
        calculate.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        calculate.setMinimalDaysInFirstWeek(7);
        calculate.set(Calendar.YEAR, year);
        calculate.set(Calendar.WEEK_OF_YEAR, num);
        long time = calculate.getTime().getTime();
        String monthDay = OtherUtils.getMonthDay(time);
        return monthDay;
    }

    public static int getYear(){
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    public static int getMonth(){
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so January becomes 1.
        return calendar.get(Calendar.MONTH)+1;
    }

    public static int getDay(){
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DATE);
    }

    public static int getHour(){
        Calendar calendar = Calendar.getInstance();
        // Calendar.HOUR is the 12-hour field, giving 0 to 11, unlike the HOUR_OF_DAY field used in
        // getDayTime.
        return calendar.get(Calendar.HOUR);
    }
    public static int getMinute(){
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.MINUTE);
    }


}
