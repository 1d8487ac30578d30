/*
 * Holds a Gregorian year, month and day in the fields inherited from Almanac and answers questions
 * about them: leap years, month lengths, names and formatted text. Dates come either from fields
 * given directly or from another Almanac converted through
 * HarbrewDateCalculation.toGregorianCalendar, and set applies the same conversion in place. In
 * proleptic mode, years whose January 1 is ordered before EPOCH by Almanac.datesAreChronological
 * use JulianCalendar leap rules. Month lengths always use proleptic mode. Equality and hashing
 * compare only year, month and day.
 */
package com.dalvovex.herbrewdate;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.dalvovex.herbrewdate.constants.CalendarConstants.GregorianCalendarConstants;

import java.util.Calendar;
import java.util.Objects;

/**
 * This class represents a Gregorian calendar date.
 *
 * For the proleptic representation, leap years of dates before EPOCH are calculated with the Julian calendar rules.
 */
public final class GregorianCalendar extends Almanac {


    public static final String CALENDAR_NAME = "Gregorian Calendar";

    /**
     * Boundary used by isLeapYear; it is converted to a GregorianCalendar again on every call.
     */
    public static final JulianDay EPOCH = new JulianDay(2299160.5);

    public GregorianCalendar() {
        this(Calendar.getInstance());
    }

    public GregorianCalendar(Calendar value) {
        // Calendar.MONTH counts from 0, so January (0) becomes month 1, matching the 1-based
        // months used throughout this class.
        this(value.get(Calendar.YEAR), value.get(Calendar.MONTH) + 1, value.get(Calendar.DAY_OF_MONTH));
    }

    public GregorianCalendar(Almanac value) {
        // Converts first, then copies the result's fields through the copy constructor.
        this(HarbrewDateCalculation.toGregorianCalendar(value));
    }

    public GregorianCalendar(GregorianCalendar value) {
        this(value.getYear(), value.getMonth(), value.getDay());
    }

    /**
     * Fields are stored unchecked; later lookups such as getMonthName expect month in 1..12.
     */
    public GregorianCalendar(int year, int month, int day) {
        super.year = year;
        super.month = month;
        super.day = day;
    }

    public static String asToday() {
        return new GregorianCalendar().toString();
    }

    public static boolean isLeapYear(int year, boolean isProlepticCalendar) {
        boolean leapYear;
        // A fresh conversion of EPOCH runs here, so each leap-year check, including every February
        // length lookup, repeats it.
        GregorianCalendar epoch = new GregorianCalendar(EPOCH);
        GregorianCalendar januaryFirst = new GregorianCalendar(year, 1, 1);
        /*
            before introduction of Gregorian calendar (See EPOCH) which provides the Proleptic nature of the calendar
            we calculate leap-year based on Julian calendar rules.
         */
        if ((isProlepticCalendar) && Almanac.datesAreChronological(januaryFirst, epoch)) {
            return JulianCalendar.isLeapYear(year);
        }

        // Math.abs makes negative years follow the same divisibility tests. For example, 1900 is
        // divisible by 4 and 100 but not 400, so it is not a leap year, while 2000 is.
        if (Math.abs(year) % 4 != 0) {
            leapYear = false;
        } else leapYear = Math.abs(year) % 400 == 0 || Math.abs(year) % 100 != 0;

        return leapYear;
    }

    public static boolean isLeapYear(int year) {
        return isLeapYear(year, true);
    }

    public static String getMonthName(int month) throws IndexOutOfBoundsException {
        // Month is 1-based; month 0 or 13 indexes outside the array and throws
        // ArrayIndexOutOfBoundsException.
        return GregorianCalendarConstants.monthNames[month - 1];
    }

    public static int getNumberOfDaysInMonth(int year, int month) {
        if (month == 4 || month == 6 || month == 9 || month == 11)
            return 30;
        if (month == 2)
            return (!isLeapYear(year)) ? 28 : 29;
        return 31;
    }

    public static int[] getDaysPerMonthInYear(int year) {
        int[] daysPerMonth = new int[12];
        for (int i = 0; i < 12; i++)
            daysPerMonth[i] = getNumberOfDaysInMonth(year, i + 1);
        return daysPerMonth;
    }

    public boolean isLeapYear() {
        return isLeapYear(super.year, true);
    }

    public boolean isLeapYear(boolean isProlepticCalendar) {
        return isLeapYear(super.year, isProlepticCalendar);
    }

    public String getMonthName() {
        // The instance's own 1-based month picks the name.
        return getMonthName(super.month); // here current month is required
    }

    public int getNumberOfDaysInMonth(int whichMonth) {
        return getNumberOfDaysInMonth(super.year, whichMonth);
    }

    @Override
    public String[] getMonths() {
        return GregorianCalendarConstants.monthNames;
    }

    @Override
    public String[] getWeekDays() {
        return GregorianCalendarConstants.weekDayNames;
    }

    @Override
    public void set(Almanac value) {
        GregorianCalendar gregorianDate = HarbrewDateCalculation.toGregorianCalendar(value);
        super.year = gregorianDate.getYear();
        super.month = gregorianDate.getMonth();
        super.day = gregorianDate.getDay();
    }

    @Override
    public String getWeekDay() {
        // getWeekDayNumber must yield a 0-based index within weekDayNames.
        return GregorianCalendarConstants.weekDayNames[this.getWeekDayNumber()];
    }

    @Override
    public int getNumberOfDaysInMonth() {
        return getNumberOfDaysInMonth(super.year, super.month);
    }

    @Override
    public int getNumberOfDaysInWeek() {
        return 7;
    }

    @Override
    public int getNumberOfMonthsInYear() {
        return 12;
    }

    public int[] getDaysPerMonthInYear() {
        return getDaysPerMonthInYear(getYear());
    }

    @Override
    public String getDate() {
        // Produces text of the form "<month name> <day>, <year>".
        return getMonthName() + " " + getDay() + ", " + getYear();
    }

    @Override
    public String toString() {
        return "Gregorian Calendar: " + getDate();
    }

    @Override
    public String getName() {
        return CALENDAR_NAME;
    }

    @Override
    public boolean equals(Object value) {
        boolean isEqual;

        // instanceof is false for null, so comparing with null yields false.
        if (!(value instanceof GregorianCalendar))
            isEqual = false;
        else if (value == this)
            isEqual = true;
        else {
            GregorianCalendar gc = ((GregorianCalendar) value);
            isEqual = ((super.year == gc.getYear()) && (super.month == gc.getMonth()) && (super.day == gc.getDay()));
        }

        return isEqual;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public int hashCode() {
        // Hashes the same three fields equals compares, so equal dates share a hash code.
        return Objects.hash(super.year, super.month, super.day);
    }
}
