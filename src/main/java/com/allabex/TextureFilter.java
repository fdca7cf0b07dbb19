/*
 * A fixed set of shared instances, each carrying an integer level; PREVIOUS is 1, TEXTURE 3,
 * PRIMARY_COLOR 2 and CONSTANT 0.
 */
package com.allabex;

public class TextureFilter {
    public static TextureFilter PREVIOUS = new TextureFilter(1);
    public static TextureFilter TEXTURE;
    public static TextureFilter PRIMARY_COLOR;
    public static TextureFilter CONSTANT;
    public int level;

    static {
        TEXTURE = new TextureFilter(3);
        PRIMARY_COLOR = new TextureFilter(2);
        CONSTANT = new TextureFilter(0);
    }

    TextureFilter(int level) {
        this.level = level;
    }
}
