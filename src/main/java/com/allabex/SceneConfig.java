package com.allabex;

/**
 * Holds the menu height shared by the menu drawing code, stored scaled like every int field.
 */
public class SceneConfig {
    static int viewportExtra;
}
