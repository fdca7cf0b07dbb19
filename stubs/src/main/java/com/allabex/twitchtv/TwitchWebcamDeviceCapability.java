package com.allabex.twitchtv;

/**
 * Stand-in for one capture mode of a webcam in the streaming library.
 */
public class TwitchWebcamDeviceCapability {
    public int index;
    public int width;
    public int height;
    public int frameRate;
    public int format;
}
