package com.allabex;

import java.awt.DisplayMode;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;

/**
 * The screen device behind full-screen mode: lists its display modes, four values per mode
 * (width, height, bit depth, refresh rate), puts a frame in full screen at one of them and gives
 * the screen back. The constructor throws where there is no device that can go full screen; the
 * shell then clears Settings.enabled.
 */
public class AppletContext {
    GraphicsDevice device;
    DisplayMode savedMode;

    public AppletContext() throws Exception {
        device = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
        if (!device.isFullScreenSupported()) {
            throw new Exception();
        }
    }

    int[] getModeValues(byte dummy) {
        DisplayMode[] modes = device.getDisplayModes();
        int[] values = new int[modes.length << 2];
        for (int i = 0; i < modes.length; i++) {
            values[i << 2] = modes[i].getWidth();
            values[1 + (i << 2)] = modes[i].getHeight();
            values[2 + (i << 2)] = modes[i].getBitDepth();
            values[3 + (i << 2)] = modes[i].getRefreshRate();
        }
        return values;
    }

    /**
     * A refresh rate of 0 leaves the rate to the device. The mode in use before is kept for
     * exitFullScreen.
     */
    void enterFullScreen(Frame frame, int width, int height, int bitDepth, int refreshRate, int dummy) {
        savedMode = device.getDisplayMode();
        frame.setUndecorated(true);
        device.setFullScreenWindow(frame);
        device.setDisplayMode(new DisplayMode(width, height, bitDepth, refreshRate));
    }

    void exitFullScreen(int dummy) {
        if (null != savedMode) {
            device.setDisplayMode(savedMode);
            savedMode = null;
        }
        device.setFullScreenWindow(null);
    }
}
