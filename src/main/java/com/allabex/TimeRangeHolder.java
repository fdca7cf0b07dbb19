package com.allabex;

/**
 * Holds the time range that the request code derives from the server time, stored scaled like every long field.
 */
public class TimeRangeHolder {
    static long timeRange;
}
