package com.allabex;

/**
 * Holds the cache archive that GameLoader opens for STATE_376 and hands to the loaders built from it.
 */
public class ObjectCacheHolder {
    static GameClock clockU;
}
