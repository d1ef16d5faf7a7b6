/*
 * Converts calendar boundaries to Unix timestamps in seconds: start and end of a day, Monday-based
 * week, month or year, taken either from the current moment or from a "yyyy-MM-dd" or "yyyy-MM"
 * string. Every result comes from a Calendar in the device's default time zone, divided by 1000 to
 * drop milliseconds. The string-based methods catch parse failures and then return 0. Week bounds
 * depend on a shared weekday offset (mondayPlus or getMondayPlus). getWeekData and
 * parseTimeInMillisToString take milliseconds, not seconds.
 */
package com.selvarex.muyu.utils

import android.text.TextUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

class DateUtils {

    /**
     * Reads Calendar.AM_PM for the current time: 0 before noon, 1 from noon on.
     */
    fun GregorianTest(): Int {
        val calendar = GregorianCalendar()
        return calendar[Calendar.AM_PM]
    }

    /**
     * Seconds to whole days, truncated: 90000 s gives 1.
     */
    fun getDayCounts(time: Long): Int {
        return (time / 60 / 60 / 24).toInt()
    }

    fun getDaysToSec(days: String): Long {
        // Null or empty input counts as zero days. Fractions are accepted, so "1.5" gives 36 h or
        // 129600 s. Non-numeric text throws from toFloat.
        val dayn = if (TextUtils.isEmpty(days)) "0" else days
        val hour = dayn.toFloat() * 24
        return (hour * 60 * 60).toLong()
    }


    /**
     * Today's local midnight in seconds.
     */
    val todayStartTime: Long
        get() {
            val cal = Calendar.getInstance()
            cal[Calendar.HOUR_OF_DAY] = 0
            cal[Calendar.SECOND] = 0
            cal[Calendar.MINUTE] = 0
            cal[Calendar.MILLISECOND] = 0
            return cal.timeInMillis / 1000//毫秒转成秒
        }

    val todayEndTime: Long
        get() {
            val cal = Calendar.getInstance()
            // Setting hour 24 relies on the lenient Calendar rolling over to midnight of the next
            // day, so this equals tomorrow's start rather than 23:59:59.
            cal[Calendar.HOUR_OF_DAY] = 24
            cal[Calendar.SECOND] = 0
            cal[Calendar.MINUTE] = 0
            cal[Calendar.MILLISECOND] = 0
            return cal.timeInMillis / 1000
        }

    val currentWeekStartTime: Long
        get() {

            val monday = mondayPlus

            val currentDate = GregorianCalendar()

            // Sets today to 00:00:00. MILLISECOND is not reset, but the division by 1000 below
            // drops it.
            currentDate[currentDate[Calendar.YEAR], currentDate[Calendar.MONTH], currentDate[Calendar.DAY_OF_MONTH], 0, 0] =
                0

            // Moves back to Monday: on Wednesday (DAY_OF_WEEK 4) the offset is 2 - 4 = -2.
            currentDate.add(GregorianCalendar.DATE, monday)

            return currentDate.time.time / 1000

        }

    /**
     * 获得当前日期与本周一相差的天数
     */
    private val mondayPlus: Int
        private get() {
            val cd = Calendar.getInstance()
            // 获得今天是一周的第几天，星期日是第一天，星期一是第二天......
            val currentDay = cd[Calendar.DAY_OF_WEEK]
            // Calendar numbers Sunday as 1. Sunday maps to -6 so it belongs to the week begun six
            // days earlier, not the next one.
            return if (currentDay == 1) {
                -6
            } else {
                2 - currentDay
            }
        }

    fun getWeekStartTime(dateTime: String): Long {
        var weekStartTime: Long = 0
        try {
            // An unparsable string throws here and the method returns 0.
            val date = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(dateTime)
            val cd = Calendar.getInstance()
            cd.time = date
            val monday = getMondayPlus(cd)
            cd[cd[Calendar.YEAR], cd[Calendar.MONTH], cd[Calendar.DAY_OF_MONTH], 0, 0] =
                0

            cd.add(GregorianCalendar.DATE, monday)
            weekStartTime = cd.time.time / 1000
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return weekStartTime
    }

    fun getWeekEndTime(dateTime: String): Long {
        var weekendTime: Long = 0
        try {
            val date = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(dateTime)
            val cd = Calendar.getInstance()
            cd.time = date
            val monday = getMondayPlus(cd)
            // Sets 23:59:59 on the parsed day before shifting. Milliseconds are already 0 from the
            // date-only parse.
            cd[cd[Calendar.YEAR], cd[Calendar.MONTH], cd[Calendar.DAY_OF_MONTH], 23, 59] =
                59

            // Sunday, six days after Monday, ends the week.
            cd.add(GregorianCalendar.DATE, monday + 6)
            weekendTime = cd.time.time / 1000
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return weekendTime
    }

    /**
     * Same offset as mondayPlus, but for the given calendar's day rather than today.
     */
    private fun getMondayPlus(cd: Calendar): Int {
        //获得该日期是一周的第几天，星期日是第一天，星期一是第二天......
        val currentDay = cd[Calendar.DAY_OF_WEEK]
        return if (currentDay == 1) {
            -6
        } else {
            2 - currentDay
        }
    }

    /**
     * The input is in milliseconds. Stamps less than seven days before today's midnight become a
     * weekday label; older ones use format type 3 ("yyyy-MM-dd HH:mm").
     */
    fun getWeekData(time: Long): String {
        val weekData: String
        // Both sides are in milliseconds. Stamps from today or the future give a negative
        // difference, so they also take the weekday branch.
        val timeBeforeToday = todayStartTime * 1000 - time
        // 7 * 24 * 3600 * 1000 = 604800000, which still fits in an Int before the comparison with
        // Long.
        if (timeBeforeToday < 7 * 24 * 3600 * 1000) {
            val cal = Calendar.getInstance()
            cal.time = Date(time)
            val week = cal[Calendar.DAY_OF_WEEK].toLong()
            weekData = when (week) {
                1L -> {
                    "周日"
                }
                2L -> {
                    "周一"
                }
                3L -> {
                    "周二"
                }
                4L -> {
                    "周三"
                }
                5L -> {
                    "周四"
                }
                6L -> {
                    "周五"
                }
                7L -> {
                    "周六"
                }
                else -> {
                    parseTimeInMillisToString(time, 3)
                }
            }
        } else {
            weekData = parseTimeInMillisToString(time, 3)
        }
        return weekData
    }

    /**
     * 当前月初
     * @return
     */
    val currentMonthStartTime: Long
        get() {
            val calendar = Calendar.getInstance()
            // Zeroes the time of day first, then moves to day 1, so the result is the 1st at
            // 00:00:00.
            calendar[calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH], 0, 0] =
                0
            calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMinimum(Calendar.DAY_OF_MONTH)
            return calendar.timeInMillis / 1000
        }

    fun getCurrentMonthEndTimes(): Long {
        val ca = Calendar.getInstance()
        ca[ca[Calendar.YEAR], ca[Calendar.MONTH], ca[Calendar.DAY_OF_MONTH], 0, 0] = 0

        // getActualMaximum follows the month's real length: 30, 31, or 28/29 for February.
        ca[Calendar.DAY_OF_MONTH] = ca.getActualMaximum(Calendar.DAY_OF_MONTH)
        ca[Calendar.HOUR_OF_DAY] = 23
        ca[Calendar.SECOND] = 59
        ca[Calendar.MINUTE] = 59
        return ca.timeInMillis / 1000
    }

    fun getDayStartTime(dateTime: String): Long {
        var daystartime: Long = 0
        try {
            // Returns 0 when dateTime is not "yyyy-MM-dd".
            val date = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(dateTime)
            val cal = Calendar.getInstance()
            cal.time = date
            cal[Calendar.HOUR_OF_DAY] = 0
            cal[Calendar.SECOND] = 0
            cal[Calendar.MINUTE] = 0
            cal[Calendar.MILLISECOND] = 0
            daystartime = cal.timeInMillis / 1000
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return daystartime
    }

    fun getDayEndTime(dateTime: String): Long {
        var dayendtime: Long = 0
        try {
            val date = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(dateTime)
            val cal = Calendar.getInstance()
            cal.time = date
            // The parsed date starts at midnight, so setting these fields gives 23:59:59 of that
            // day.
            cal[Calendar.HOUR_OF_DAY] = 23
            cal[Calendar.SECOND] = 59
            cal[Calendar.MINUTE] = 59
            dayendtime = cal.timeInMillis / 1000
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return dayendtime
    }

    fun getMonthStartTime(dateTime: String): Long {
        var monthstartime: Long = 0
        try {
            // Only year and month are parsed, so the day starts as the 1st. The bad-input fallback
            // is 0, as in the day methods.
            val date = SimpleDateFormat("yyyy-MM", Locale.CHINA).parse(dateTime)
            val cal = Calendar.getInstance()
            cal.time = date
            cal[Calendar.DAY_OF_MONTH] = cal.getActualMinimum(Calendar.DAY_OF_MONTH)
            cal[Calendar.HOUR_OF_DAY] = 0
            cal[Calendar.SECOND] = 0
            cal[Calendar.MINUTE] = 0
            cal[Calendar.MILLISECOND] = 0
            monthstartime = cal.timeInMillis / 1000
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return monthstartime
    }

    fun getMonthEndTime(dateTime: String): Long {
        var monthEndTime: Long = 0
        try {
            val date = SimpleDateFormat("yyyy-MM", Locale.CHINA).parse(dateTime)
            val cal = Calendar.getInstance()
            cal.time = date
            // Picks the month's last real day, so a leap-year February yields the 29th.
            cal[Calendar.DAY_OF_MONTH] = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
            cal[Calendar.HOUR_OF_DAY] = 23
            cal[Calendar.SECOND] = 59
            cal[Calendar.MINUTE] = 59
            monthEndTime = cal.timeInMillis / 1000
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return monthEndTime
    }

    /**
     * 当前年的第一天
     */
    fun getCurrYearFirst(): Long {
        val currentYear = Calendar.getInstance()
        // Month 0, day 0 rolls leniently to the last day of the previous December, and hour 24
        // pushes it on to 1 January 00:00:00. Milliseconds are left unchanged and dropped by the
        // division.
        currentYear[currentYear[Calendar.YEAR], 0, 0, 24, 0] = 0
        return currentYear.timeInMillis / 1000
    }

    /**
     * 时间毫秒戳转日期
     * type: 1:"MM-dd"2:"MM" 3:"yyyy-MM-dd HH:mm" 4:"HH:mm" 5:"yyyy-MM-dd" 6:"yyyy/MM/dd" 7:"yyyy-MM-dd HH:mm:ss"; 8:"yyyyMMdd" 9:"yyyy.MM.dd" 10: "yyyy年MM月dd日 HH:mm:ss" 11: yy-MM-dd 12: yy-MM
     */
    fun parseTimeInMillisToString(timeInMillis: Long, type: Int): String {
        var sdf: SimpleDateFormat? = null
        // Patterns use Locale.CHINA, but the time zone is the device default.
        when (type) {
            1 -> sdf = SimpleDateFormat("MM-dd", Locale.CHINA)
            2 -> sdf = SimpleDateFormat("MM", Locale.CHINA)
            3 -> sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
            4 -> sdf = SimpleDateFormat("HH:mm", Locale.CHINA)
            5 -> sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            6 -> sdf = SimpleDateFormat("yyyy/MM/dd", Locale.CHINA)
            7 -> sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
            8 -> sdf = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
            9 -> sdf = SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)
            10 -> sdf = SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.CHINA)
            11 -> sdf = SimpleDateFormat("yy-MM-dd", Locale.CHINA)
            12 -> sdf = SimpleDateFormat("yy-MM", Locale.CHINA)
        }
        // A type outside 1..12 leaves sdf null, and the !! throws NullPointerException.
        return sdf!!.format(Date(timeInMillis))
    }

    /**
     * 天数转成秒
     */
    fun getDaysToSec(days: Int): Long {
        // Widening to Long before multiplying avoids Int overflow: 30 days gives 2592000 s.
        return days.toLong() * 24 * 60 * 60
    }
}
