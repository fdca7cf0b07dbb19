package com.allabex;

/**
 * Holds the cache archive that GameLoader opens for STATE_399 and hands to the loaders built from it.
 */
public class ObjectDefinitionHolder {
    static GameClock clockAD;
}
