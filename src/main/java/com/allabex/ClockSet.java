package com.allabex;

/**
 * Holds the cache archive that GameLoader opens for STATE_392 and hands to the loaders built from it.
 */
public class ClockSet {
    static GameClock archiveClock;
}
