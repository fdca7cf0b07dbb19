package com.allabex;

import java.awt.Frame;

/**
 * Holds the full-screen frame while one is shown; the canvas is placed in it before the shell's
 * own frame and the applet.
 */
public class GameFrame {
    public static Frame frame;
}
