package com.allabex;

/**
 * The root folders that the shell searches, in order, for the cache folders; set at start.
 */
public class CacheSearchPaths {
    static String[] roots;
}
