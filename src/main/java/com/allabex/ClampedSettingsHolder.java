package com.allabex;

/**
 * Holds the fade's starting alpha: PackedColourEffect copies the current alpha here before a new
 * fade, and the fade blends from it. Stored scaled like every int field.
 */
public class ClampedSettingsHolder {
    static int sharedAlpha;
}
