/*
 * Wraps a raw Julian day value that HarbrewDateCalculation reads directly. The inherited year,
 * month and day are never assigned and stay 0. Week days and ordering still work through the day
 * count.
 */
package com.dalvovex.herbrewdate;

/**
 * A Julian day: the days counted from noon of 1 January 4713 BC in the Julian calendar, so that a
 * whole day plus 0.5 is a midnight. A day count has no months: those calls are unsupported.
 */
public class JulianDay extends Almanac {

    double value;

    public JulianDay(double value) {
        this.value = value;
    }

    @Override
    public void set(Almanac value) {
        // Adds the offset to the whole day count, so the result is always the midnight that starts
        // that day, and any fraction of the source is lost.
        this.value = HarbrewDateCalculation.toFixed(value) + HarbrewDateCalculation.JULIAN_DAY_OF_DAY_0;
    }

    @Override
    public String[] getMonths() {
        throw new UnsupportedOperationException("A Julian day has no months");
    }

    @Override
    public int getNumberOfDaysInMonth() {
        throw new UnsupportedOperationException("A Julian day has no months");
    }

    @Override
    public int getNumberOfMonthsInYear() {
        throw new UnsupportedOperationException("A Julian day has no months");
    }

    @Override
    public String getDate() {
        return String.valueOf(value);
    }

    @Override
    public String getName() {
        return "Julian Day";
    }
}
