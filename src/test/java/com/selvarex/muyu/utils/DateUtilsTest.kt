/*
 * Checks DateUtils day, week and month bounds in epoch seconds, its current-period values against
 * its by-date methods, and its formatting and day-to-second conversions. fixZone pins the default
 * zone to Asia/Shanghai (UTC+8) before each test and restoreZone puts it back, so the fixed
 * numbers hold on any machine. An unparseable "0" must give 0 from every bound method.
 */
package com.selvarex.muyu.utils

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class DateUtilsTest {

    private val dateUtils = DateUtils()
    /**
     * Read when JUnit builds the test instance, before fixZone runs, so restoreZone brings back
     * the machine's own zone.
     */
    private val zone = TimeZone.getDefault()

    @Before
    fun fixZone() = TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"))

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    @Test
    fun dayAndMonthBoundsOfTheGivenDate() {
        // Midnight of 2024-03-06 in UTC is 1709683200; eight hours earlier gives Shanghai's
        // midnight, 1709654400, and the day ends 86399 seconds later.
        assertEquals(1709654400L, dateUtils.getDayStartTime("2024-03-06"))
        assertEquals(1709740799L, dateUtils.getDayEndTime("2024-03-06"))
        assertEquals(1706716800L, dateUtils.getMonthStartTime("2024-02"))
        assertEquals("leap February", 1709222399L, dateUtils.getMonthEndTime("2024-02"))
        for (bounds in listOf(dateUtils::getDayStartTime, dateUtils::getDayEndTime, dateUtils::getMonthStartTime, dateUtils::getMonthEndTime)) {
            assertEquals(0L, bounds("0"))
        }
    }

    @Test
    fun weekRunsMondayToSundayAroundTheGivenDate() {
        // Monday, Wednesday and Sunday share one week, so weeks run Monday to Sunday, and the end
        // is start + 7 × 86400 − 1.
        for (day in listOf("2024-03-04", "2024-03-06", "2024-03-10")) {
            assertEquals(day, 1709481600L, dateUtils.getWeekStartTime(day))
            assertEquals(day, 1710086399L, dateUtils.getWeekEndTime(day))
        }
        assertEquals(1710086400L, dateUtils.getWeekStartTime("2024-03-11"))
        assertEquals(1710691199L, dateUtils.getWeekEndTime("2024-03-11"))
        assertEquals(0L, dateUtils.getWeekStartTime("0"))
        assertEquals(0L, dateUtils.getWeekEndTime("0"))
    }

    @Test
    fun currentBoundsMatchTodaysDate() {
        val today = SimpleDateFormat("yyyy-MM-dd").format(Date())
        assertEquals(dateUtils.getDayStartTime(today), dateUtils.todayStartTime)
        // todayEndTime is the next midnight, one second past the inclusive last second that
        // getDayEndTime gives.
        assertEquals(dateUtils.getDayEndTime(today) + 1, dateUtils.todayEndTime)
        assertEquals(dateUtils.getWeekStartTime(today), dateUtils.currentWeekStartTime)
        assertEquals(dateUtils.getMonthStartTime(today.substring(0, 7)), dateUtils.currentMonthStartTime)
        assertEquals(dateUtils.getMonthEndTime(today.substring(0, 7)), dateUtils.getCurrentMonthEndTimes())
        assertEquals(dateUtils.getDayStartTime(today.substring(0, 4) + "-01-01"), dateUtils.getCurrYearFirst())
    }

    @Test
    fun formatsAndConversions() {
        assertEquals("2024-03-06 00:00:00", dateUtils.parseTimeInMillisToString(1709654400000L, 7))
        assertEquals("2024年03月06日 00:00:00", dateUtils.parseTimeInMillisToString(1709654400000L, 10))
        assertEquals("older than a week", "2024-03-06 00:00", dateUtils.getWeekData(1709654400000L))
        val names = listOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
        assertEquals(names[java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK) - 1], dateUtils.getWeekData(System.currentTimeMillis()))
        // Read as seconds, 172799 is one second short of two days, yet the count is 1, so partial
        // days are dropped.
        assertEquals(1, dateUtils.getDayCounts(172799L))
        // 30000 × 86400 = 2592000000 exceeds Int.MAX_VALUE, so the result has to be computed in
        // Long arithmetic.
        assertEquals(2592000000L, dateUtils.getDaysToSec(30000))
        assertEquals(129600L, dateUtils.getDaysToSec("1.5"))
        assertEquals(0L, dateUtils.getDaysToSec(""))
    }
}
