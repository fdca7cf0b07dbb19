package com.allabex;

/**
 * The window that the shell opens: the canvas size, the room that a frame of its own adds to it,
 * and the frame's title. The int and byte arguments of the getters are the callers' dummy values.
 */
public class ComponentDispatcher {
    int width;
    int height;
    int extraWidth;
    int extraHeight;
    String title;

    ComponentDispatcher(int width, int height, int extraWidth, int extraHeight, String title) {
        this.width = width;
        this.height = height;
        this.extraWidth = extraWidth;
        this.extraHeight = extraHeight;
        this.title = title;
    }

    int getWidth(int dummy) {
        return width;
    }

    int getHeight(int dummy) {
        return height;
    }

    int getExtraWidth(int dummy) {
        return extraWidth;
    }

    int getExtraHeight(byte dummy) {
        return extraHeight;
    }

    String getTitle(int dummy) {
        return title;
    }
}
