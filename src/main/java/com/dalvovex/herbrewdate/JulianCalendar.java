/*
 * Holds the Julian leap year rule as a static helper with no instances.
 */
package com.dalvovex.herbrewdate;

/**
 * The Julian calendar's rules, which GregorianCalendar follows before its EPOCH.
 */
public final class JulianCalendar {

    private JulianCalendar() {
    }

    // Every fourth year, centuries included.
    public static boolean isLeapYear(int year) {
        // floorMod keeps years at and before 0 right: 0 and -4 are leap, while -3 gives 1 and is
        // not.
        return Math.floorMod(year, 4) == 0;
    }
}
