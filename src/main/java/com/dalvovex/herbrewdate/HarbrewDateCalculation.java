/*
 * Every conversion goes through one hub, toFixed, which turns any Almanac into a day count; the
 * target calendar is then found by searching forward from an estimated year. On the Hebrew side,
 * newYear builds on moladDays, and month lengths follow from the difference between two newYear
 * values. The class keeps no state: every call recomputes these values, and a single month length
 * costs six moladDays calls.
 */
package com.dalvovex.herbrewdate;

/**
 * Converts dates between the calendars through a count of days, day 1 being 1 January of year 1
 * in the Gregorian calendar, a Monday.
 *
 * A Hebrew year starts on 1 Tishrei, the day of its molad (the mean new moon, counted in parts,
 * 1080 to the hour, from the molad of year 1), put off by the postponement rules. It has 12
 * months, or 13 in years 3, 6, 8, 11, 14, 17 and 19 of the 19-year cycle, and 353 to 355 days, or
 * 383 to 385.
 */
public final class HarbrewDateCalculation {

    /** The Julian day at the midnight that starts day 0 of the count. */
    static final double JULIAN_DAY_OF_DAY_0 = 1721424.5;
    /** The day of 1 Tishrei of year 1 (7 October 3761 BC in the Julian calendar). */
    private static final long HEBREW_EPOCH = -1373427;
    /**
     * 25920 parts in a day.
     */
    private static final int PARTS_PER_DAY = 24 * 1080;
    /** The length of a lunar month beyond 29 days: 12 hours and 793 parts. */
    private static final int PARTS_PER_MONTH_BEYOND_29_DAYS = 12 * 1080 + 793;
    /**
     * The molad of year 1 (5 hours and 204 parts into its day), with 6 hours more, so that a molad
     * at noon or later lands on the next day.
     */
    private static final int FIRST_MOLAD_PARTS = 11 * 1080 + 204;

    // Month lengths from Tishrei; Marcheshvan and Kislev change with the year's length.
    private static final int[] COMMON_YEAR_MONTH_DAYS = {30, 29, 30, 29, 30, 29, 30, 29, 30, 29, 30, 29};
    /**
     * Both tables are indexed by month - 1; in the leap table, index 5 is the first Adar with 30
     * days and index 6 is Veadar with 29.
     */
    private static final int[] LEAP_YEAR_MONTH_DAYS = {30, 29, 30, 29, 30, 30, 29, 30, 29, 30, 29, 30, 29};

    private HarbrewDateCalculation() {
    }

    /**
     * Counts the days from the estimated year's 1 Tishrei and walks the months of that year until
     * the remainder fits. For example, an offset of 40 in a year whose Tishrei has 30 days leaves
     * 10 in month 2, giving 11 Marcheshvan.
     */
    public static HebrewCalendar toHebrewCalendar(GregorianCalendar value) {
        long fixed = toFixed(value);
        // 365.2468 is close to the mean Hebrew year, so the estimate lands within a year or so of
        // the answer, and the two loops correct it either way.
        int year = (int) ((fixed - HEBREW_EPOCH) / 365.2468) + 1;
        while (newYear(year) > fixed) {
            year--;
        }
        while (newYear(year + 1) <= fixed) {
            year++;
        }
        int month = 1;
        // day is a 0-based offset into the year until the final + 1.
        long day = fixed - newYear(year);
        while (day >= getNumberOfDaysInMonth(year, month)) {
            day -= getNumberOfDaysInMonth(year, month);
            month++;
        }
        return new HebrewCalendar(year, month, (int) day + 1);
    }

    /**
     * Takes any Almanac, a JulianDay included, because toFixed handles every kind.
     */
    public static GregorianCalendar toGregorianCalendar(Almanac value) {
        long fixed = toFixed(value);
        // The estimate uses the mean Gregorian year; for fixed 1 it gives floor(0) + 1 = year 1,
        // and the loops correct any error near year ends.
        int year = (int) Math.floor((fixed - 1) / 365.2425) + 1;
        while (fromGregorian(year, 1, 1) > fixed) {
            year--;
        }
        while (fromGregorian(year + 1, 1, 1) <= fixed) {
            year++;
        }
        // Searches down from December for the first month whose 1st is not after fixed.
        int month = 12;
        while (fromGregorian(year, month, 1) > fixed) {
            month--;
        }
        return new GregorianCalendar(year, month, (int) (fixed - fromGregorian(year, month, 1)) + 1);
    }

    /**
     * A JulianDay and a HebrewCalendar are recognised by type; anything else is read as Gregorian
     * year, month and day.
     */
    static long toFixed(Almanac value) {
        if (value instanceof JulianDay) {
            // Floor keeps the whole day: 1721425.5, the midnight that starts day 1, gives 1, and
            // so does any value before 1721426.5.
            return (long) Math.floor(((JulianDay) value).value - JULIAN_DAY_OF_DAY_0);
        }
        if (value instanceof HebrewCalendar) {
            // 1 Tishrei maps to newYear itself; each month before value.month adds its own length
            // for that year.
            long fixed = newYear(value.year) + value.day - 1;
            for (int month = 1; month < value.month; month++) {
                fixed += getNumberOfDaysInMonth(value.year, month);
            }
            return fixed;
        }
        return fromGregorian(value.year, value.month, value.day);
    }

    /**
     * Gregorian rules for every year: GregorianCalendar.isLeapYear converts its EPOCH through
     * here, so this can't call it back.
     */
    private static long fromGregorian(int year, int month, int day) {
        long before = year - 1;
        boolean leap = Math.floorMod(year, 4) == 0 && (Math.floorMod(year, 100) != 0 || Math.floorMod(year, 400) == 0);
        // The second line counts the days before the month as if February had 30, then takes 2 off
        // from March on (1 in a leap year). For month 3 in a common year: (1101 - 362) / 12 = 61,
        // and 61 - 2 = 59 = 31 + 28. Day 1 of 1 January of year 1 comes out as 0 + 0 + 1 = 1.
        return 365 * before + Math.floorDiv(before, 4) - Math.floorDiv(before, 100) + Math.floorDiv(before, 400)
                + (367 * month - 362) / 12 + (month <= 2 ? 0 : leap ? -1 : -2) + day;
    }

    static boolean isLeapYear(int year) {
        // 5784 gives 7 * 5784 + 1 = 40489, which is 0 mod 19, so the year is leap; 5785 gives 7
        // mod 19, so it is common.
        return Math.floorMod(7L * year + 1, 19) < 7;
    }

    static int getNumberOfDaysInMonth(int year, int month) {
        // Year lengths are 353, 354 or 355 days, or 383, 384 or 385, so the last digit tells a
        // short (3) year from a full (5) one.
        long length = newYear(year + 1) - newYear(year);
        // A full year lengthens Marcheshvan to 30, as in 5785, which had 355 days.
        if (month == 2 && length % 10 == 5) {
            return 30;
        }
        // A short year cuts Kislev to 29, as in 5784, which had 383 days.
        if (month == 3 && length % 10 == 3) {
            return 29;
        }
        return (isLeapYear(year) ? LEAP_YEAR_MONTH_DAYS : COMMON_YEAR_MONTH_DAYS)[month - 1];
    }

    /**
     * Days from the epoch to the molad of Tishrei of the year, a day later when the molad falls at
     * noon or later, and a day more when that day is a Sunday, Wednesday or Friday.
     */
    private static long moladDays(int year) {
        // Months elapsed before the year's Tishrei over the 235-month, 19-year cycle: year 1 gives
        // 0 and year 2 gives 236 / 19 = 12.
        long months = Math.floorDiv(235L * year - 234, 19);
        // Each month is 29 days plus 13753 parts; floorDiv turns the accumulated parts into whole
        // days after the first molad.
        long days = 29 * months + Math.floorDiv(FIRST_MOLAD_PARTS + PARTS_PER_MONTH_BEYOND_29_DAYS * months, PARTS_PER_DAY);
        // HEBREW_EPOCH is 1 mod 7, a Monday, so days + 1 mod 7 is the week day of the candidate
        // day. 3x mod 7 falls below 3 only for x of 0, 3 and 5 (Sunday, Wednesday and Friday).
        return Math.floorMod(3 * (days + 1), 7) < 3 ? days + 1 : days;
    }

    /**
     * 1 Tishrei of the year. Put off two more days when the year would otherwise have 356 days,
     * and one when the year before would have 382.
     */
    private static long newYear(int year) {
        long days = moladDays(year);
        // The 2 days put off this year bring a length of 356 down to 354.
        if (moladDays(year + 1) - days == 356) {
            days += 2;
        } else if (days - moladDays(year - 1) == 382) {
            // The day put off brings the year before from 382 up to 383; a year already moved by
            // two is not checked again.
            days += 1;
        }
        return HEBREW_EPOCH + days;
    }
}
