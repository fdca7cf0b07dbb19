package com.allabex;

/**
 * Holds the cache archive that GameLoader opens for STATE_418 and hands to the loaders built from it.
 */
public class ParamCacheB {
    static GameClock clockT;
}
