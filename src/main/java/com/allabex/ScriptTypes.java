package com.allabex;

/**
 * Holds the size of the list that the request code reads from the server, stored scaled like every int field.
 */
public class ScriptTypes {
    static int listSize;

    /**
     * The images that rich text draws inline, read from the sprite archive under the tooltip font's
     * file id: loaded once by TooltipRenderer and ClientFlags2, null until then.
     */
    static AbstractRasterizer[] imageSprites;
}
