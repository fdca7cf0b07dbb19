package com.allabex;

/**
 * The sprite group index that SceneSettings and StringHashFunction copy from the scene definition and MarkupTags checks, stored scaled like every int field.
 */
public class ModeControl {
    static int counter;

    /**
     * The left end cap of the title bar, built by InteractionState.drawTitledBar and dropped with
     * the other frame sprites when the menu is reset.
     */
    static CacheEntry sharedCache;
}
