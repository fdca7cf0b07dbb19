package com.allabex;

/**
 * The y of the zone that the server's zone packets update, stored scaled like every int field.
 */
public class ZoneOffsets {
    static int zoneY;
}
