package com.allabex;

/**
 * The x of the zone that the server's zone packets update, stored scaled like every int field.
 */
public class ZoneState {
    static int zoneX;
}
