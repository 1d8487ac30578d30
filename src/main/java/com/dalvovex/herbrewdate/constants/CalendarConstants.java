/*
 * Holds the name tables that the calendar classes index by a month or week day number less one: 12
 * Gregorian months, 7 week days, and 12 or 13 Hebrew months. These are the names the calculation
 * uses; the tests show the database spelling some months differently, as Tamuz.
 */
package com.dalvovex.herbrewdate.constants;

/**
 * Names of the months and week days of the calendars in com.dalvovex.herbrewdate.
 */
public final class CalendarConstants {

    public static final class GregorianCalendarConstants {
        public static final String[] monthNames = {"January", "February", "March", "April", "May", "June",
                "July", "August", "September", "October", "November", "December"};
        // Index 0 is Sunday, as Almanac.getWeekDayNumber counts.
        public static final String[] weekDayNames = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday",
                "Friday", "Saturday"};
    }

    /**
     * The months counted from Tishrei, the first month of the Hebrew year.
     */
    public static final class HebrewCalendarConstants {
        public static final String[] monthNames = {"Tishrei", "Marcheshvan", "Kislev", "Tevet", "Shevat", "Adar",
                "Nisan", "Iyar", "Sivan", "Tammuz", "Av", "Elul"};
        // A leap year has two Adars: Adar (the first) and Veadar.
        public static final String[] leapYearMonthNames = {"Tishrei", "Marcheshvan", "Kislev", "Tevet", "Shevat",
                "Adar", "Veadar", "Nisan", "Iyar", "Sivan", "Tammuz", "Av", "Elul"};
    }
}
