/*
 * Runs on the plain JVM, checking the conversions both ways against a table of known dates. It
 * also checks Gregorian names, leap rules and equality, and that 300 consecutive Hebrew years keep
 * their lengths and start days. Adar is checked in a common year and in a leap year.
 */
package com.dalvovex.herbrewdate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CalendarTest {

    // Known dates: Gregorian year, month, day; Hebrew year, month name, day; Hebrew leap year.
    private static final Object[][] KNOWN = {
            {2024, 10, 3, 5785, "Tishrei", 1, false},
            {2024, 4, 23, 5784, "Nisan", 15, true},
            {2024, 3, 24, 5784, "Veadar", 14, true},
            {2024, 2, 23, 5784, "Adar", 14, true},
            {2025, 3, 14, 5785, "Adar", 14, false},
            {2025, 3, 29, 5785, "Adar", 29, false},
            {2024, 12, 26, 5785, "Kislev", 25, false},
            {2026, 12, 16, 5787, "Tevet", 6, true}};

    @Test
    public void convertsKnownDatesBothWays() {
        // Each row goes Gregorian to Hebrew, then back three ways: through toGregorianCalendar,
        // through the Almanac constructor, and through set.
        for (Object[] k : KNOWN) {
            GregorianCalendar gregorian = new GregorianCalendar((int) k[0], (int) k[1], (int) k[2]);
            HebrewCalendar hebrew = HarbrewDateCalculation.toHebrewCalendar(gregorian);
            // The Gregorian date is used as the assertion message, so a failure names its row.
            String date = gregorian.getDate();
            assertEquals(date, k[3], hebrew.getYear());
            assertEquals(date, k[4], hebrew.getMonthName());
            assertEquals(date, k[5], hebrew.getDay());
            assertEquals(date, k[6], hebrew.isLeapYear());

            assertEquals(gregorian, HarbrewDateCalculation.toGregorianCalendar(hebrew));
            assertEquals(gregorian, new GregorianCalendar(hebrew));
            // Starting from 1 January of year 1 makes set overwrite all three fields.
            GregorianCalendar set = new GregorianCalendar(1, 1, 1);
            set.set(hebrew);
            assertEquals(gregorian, set);
        }
        // The EPOCH constant is 15 October 1582.
        assertEquals(new GregorianCalendar(1582, 10, 15), new GregorianCalendar(GregorianCalendar.EPOCH));
    }

    @Test
    public void gregorianFacts() {
        GregorianCalendar date = new GregorianCalendar(2024, 2, 24);
        assertEquals("Saturday", date.getWeekDay());
        assertEquals("February 24, 2024", date.getDate());
        assertEquals("Gregorian Calendar: February 24, 2024", date.toString());
        assertEquals("March", GregorianCalendar.getMonthName(3));
        // 2024 is leap, so February has 29 days.
        assertEquals(29, date.getNumberOfDaysInMonth());
        assertArrayEquals(new int[]{31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31},
                GregorianCalendar.getDaysPerMonthInYear(2023));
        assertEquals(new GregorianCalendar(java.util.Calendar.getInstance()).toString(), GregorianCalendar.asToday());

        GregorianCalendar same = new GregorianCalendar(date);
        assertEquals(date, same);
        // Equal dates must also give equal hash codes.
        assertEquals(date.hashCode(), same.hashCode());
        assertNotEquals(date, new GregorianCalendar(2024, 2, 25));
        // A Hebrew date naming the same day is still not equal, so equality depends on more than
        // the day count.
        assertNotEquals(date, HarbrewDateCalculation.toHebrewCalendar(date));
    }

    @Test
    public void gregorianLeapYearsFollowJulianRuleBeforeEpochInProlepticMode() {
        assertTrue(GregorianCalendar.isLeapYear(2000));
        // 1900 is divisible by 100 and not by 400, while 2000 is divisible by 400.
        assertFalse(GregorianCalendar.isLeapYear(1900));
        assertTrue(GregorianCalendar.isLeapYear(2024));
        assertFalse(GregorianCalendar.isLeapYear(2023));
        assertTrue(GregorianCalendar.isLeapYear(1500));
        // With false as the second argument, 1500 follows the Gregorian rule and is common;
        // without it, it is leap like a Julian year.
        assertFalse(GregorianCalendar.isLeapYear(1500, false));
        // 1700 is after EPOCH, so the Gregorian rule applies.
        assertFalse(GregorianCalendar.isLeapYear(1700));
        assertEquals(29, GregorianCalendar.getNumberOfDaysInMonth(1500, 2));
    }

    @Test
    public void hebrewYearsKeepTheirLengthsAndNewYearDays() {
        int leapYears = 0;
        for (int year = 5700; year < 6000; year++) {
            // toFixed of 1 Tishrei is the year's newYear, so the difference with the next one is
            // the year length.
            long newYear = HarbrewDateCalculation.toFixed(new HebrewCalendar(year, 1, 1));
            long length = HarbrewDateCalculation.toFixed(new HebrewCalendar(year + 1, 1, 1)) - newYear;
            boolean leap = new HebrewCalendar(year, 1, 1).isLeapYear();
            assertTrue(year + ": " + length, leap ? length >= 383 && length <= 385 : length >= 353 && length <= 355);
            // 1 Tishrei never falls on a Sunday, Wednesday or Friday.
            int weekDay = new HebrewCalendar(year, 1, 1).getWeekDayNumber();
            assertTrue(year + ": " + weekDay, weekDay != 0 && weekDay != 3 && weekDay != 5);
            leapYears += leap ? 1 : 0;
        }
        // 300 * 7 / 19 is 110 in integer division, and the actual count may differ by 1.
        assertEquals(300 * 7 / 19, leapYears, 1);
        // 5785 had 355 days (Marcheshvan of 30), 5784 had 383 (Kislev of 29).
        assertEquals(30, new HebrewCalendar(5785, 2, 1).getNumberOfDaysInMonth());
        assertEquals(29, new HebrewCalendar(5784, 3, 1).getNumberOfDaysInMonth());
    }

    @Test
    public void adarIsOneMonthInCommonYearsAndTwoInLeapYears() {
        HebrewCalendar common = new HebrewCalendar(5785, 6, 1);
        assertEquals(12, common.getMonths().length);
        // In the common year, month 6 is the only Adar, with 29 days, and Nisan follows at 7.
        assertEquals(29, common.getNumberOfDaysInMonth());
        assertEquals("Nisan", new HebrewCalendar(5785, 7, 1).getMonthName());

        HebrewCalendar leap = new HebrewCalendar(5784, 6, 1);
        assertEquals(13, leap.getMonths().length);
        // In the leap year, month 6 is the first Adar, with 30 days, and Veadar takes 7, with 29.
        assertEquals(30, leap.getNumberOfDaysInMonth());
        assertEquals("Veadar", new HebrewCalendar(5784, 7, 1).getMonthName());
        assertEquals(29, new HebrewCalendar(5784, 7, 1).getNumberOfDaysInMonth());
    }
}
