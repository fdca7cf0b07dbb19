package com.allabex;

/**
 * The sprite group index that SceneSettings and StringHashFunction copy from the scene definition and the sprite loaders read, stored scaled like every int field.
 */
public class IdCounter {
    static int nextId;
}
