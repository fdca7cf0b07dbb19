package com.allabex;

/**
 * Holds the fade counter read by the menu drawing code, stored scaled like every int field.
 */
public class FadeTimer {
    static int counter;
}
