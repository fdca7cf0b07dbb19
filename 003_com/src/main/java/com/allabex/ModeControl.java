package com.allabex;

/**
 * The sprite group index that SceneSettings and StringHashFunction copy from the scene definition and MarkupTags checks, stored scaled like every int field.
 */
public class ModeControl {
    static int counter;
}
