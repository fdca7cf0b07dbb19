package com.allabex;

/**
 * Four shared filter instances with levels 0 to 3, built once at class initialisation.
 */
public class TextureFilter {
    public static TextureFilter POINT = new TextureFilter(1);
    public static TextureFilter TRILINEAR;
    public static TextureFilter BILINEAR;
    public static TextureFilter NEAREST;
    public int level;

    static {
        TRILINEAR = new TextureFilter(3);
        BILINEAR = new TextureFilter(2);
        NEAREST = new TextureFilter(0);
    }

    TextureFilter(int level) {
        this.level = level;
    }
}
