package com.allabex;

/**
 * Holds the full-screen device that the shell makes at start-up; null where none could be made.
 */
public class AppletContextHolder {
    public static AppletContext appletContext;
}
