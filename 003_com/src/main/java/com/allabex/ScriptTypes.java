package com.allabex;

/**
 * Holds the size of the list that the request code reads from the server, stored scaled like every int field.
 */
public class ScriptTypes {
    static int listSize;
}
