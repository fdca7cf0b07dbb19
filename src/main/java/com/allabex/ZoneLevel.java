package com.allabex;

/**
 * The plane of the zone that the server's zone packets update, stored scaled like every int field.
 */
public class ZoneLevel {
    static int plane;
}
