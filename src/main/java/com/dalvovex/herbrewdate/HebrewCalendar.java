/*
 * Holds a Hebrew year, month and day without checking them, and answers every question about them
 * through HarbrewDateCalculation. Month names and the month count follow from whether the year is
 * leap, so a month number only has meaning together with its year.
 */
package com.dalvovex.herbrewdate;

import com.dalvovex.herbrewdate.constants.CalendarConstants.HebrewCalendarConstants;

/**
 * A Hebrew calendar date. Months count from 1 for Tishrei through the months of that year, so in a
 * leap year 6 is Adar (the first) and 7 Veadar, and in a common year 6 is the only Adar.
 */
public class HebrewCalendar extends Almanac {

    public HebrewCalendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public boolean isLeapYear() {
        return HarbrewDateCalculation.isLeapYear(year);
    }

    public String getMonthName() {
        // A month outside 1 to the year's count fails with an array index error, since the
        // constructor accepts any numbers.
        return getMonths()[month - 1];
    }

    @Override
    public String[] getMonths() {
        return isLeapYear() ? HebrewCalendarConstants.leapYearMonthNames : HebrewCalendarConstants.monthNames;
    }

    @Override
    public void set(Almanac value) {
        // Converts through the Gregorian calendar first, because toHebrewCalendar only takes a
        // GregorianCalendar. A JulianDay therefore works here too.
        HebrewCalendar date = HarbrewDateCalculation.toHebrewCalendar(HarbrewDateCalculation.toGregorianCalendar(value));
        year = date.year;
        month = date.month;
        day = date.day;
    }

    @Override
    public int getNumberOfDaysInMonth() {
        return HarbrewDateCalculation.getNumberOfDaysInMonth(year, month);
    }

    @Override
    public int getNumberOfMonthsInYear() {
        // 12 or 13, from the size of the name table for the year.
        return getMonths().length;
    }

    @Override
    public String getDate() {
        return day + " " + getMonthName() + " " + year;
    }

    @Override
    public String getName() {
        return "Hebrew Calendar";
    }
}
