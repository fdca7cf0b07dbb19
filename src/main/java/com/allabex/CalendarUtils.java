package com.allabex;

/**
 * Holds the last world value that the request code reads, stored scaled like every long field.
 */
public class CalendarUtils {
    static long lastWorld;
}
