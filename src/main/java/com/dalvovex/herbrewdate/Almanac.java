/*
 * Base of the calendar dates. Subclasses keep year, month and day (or their own value) and supply
 * names and month lengths, while the week day and the ordering come from the shared day count of
 * HarbrewDateCalculation.toFixed. Every subclass that does not override getWeekDays uses the
 * Gregorian week day table.
 */
package com.dalvovex.herbrewdate;

import com.dalvovex.herbrewdate.constants.CalendarConstants.GregorianCalendarConstants;

/**
 * A date in one calendar, with a 1-based month. Dates of different calendars compare through the
 * day count that HarbrewDateCalculation gives each of them.
 */
public abstract class Almanac {

    protected int year, month, day;

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /**
     * 0 for Sunday to 6 for Saturday.
     */
    public int getWeekDayNumber() {
        // floorMod keeps counts at or below day 0 inside 0..6: day 1 gives 1, a Monday, and day 0
        // gives 0, a Sunday.
        return (int) Math.floorMod(HarbrewDateCalculation.toFixed(this), 7L);
    }

    /**
     * True when first falls on or before second.
     */
    public static boolean datesAreChronological(Almanac first, Almanac second) {
        return HarbrewDateCalculation.toFixed(first) <= HarbrewDateCalculation.toFixed(second);
    }

    public String[] getWeekDays() {
        return GregorianCalendarConstants.weekDayNames;
    }

    public String getWeekDay() {
        // The names are indexed by the week day number, so the table and the number must both
        // start at Sunday.
        return getWeekDays()[getWeekDayNumber()];
    }

    public int getNumberOfDaysInWeek() {
        return 7;
    }

    public abstract String[] getMonths();

    /**
     * Takes over the date that value names, converted to this calendar.
     */
    public abstract void set(Almanac value);

    public abstract int getNumberOfDaysInMonth();

    public abstract int getNumberOfMonthsInYear();

    public abstract String getDate();

    public abstract String getName();
}
