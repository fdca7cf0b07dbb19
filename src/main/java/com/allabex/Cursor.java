package com.allabex;

/**
 * The count of recycled events in PointerEvent.pool, stored scaled like every int field.
 */
public class Cursor {
    static int index;
}
