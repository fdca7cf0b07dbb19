package com.allabex.twitchtv;

/**
 * Stand-in for a webcam known to the streaming library. The stand-in service finds none.
 */
public class TwitchWebcamDevice {
    public int deviceIndex;
    public int id;
    public String name;
    public String path;
    public TwitchWebcamDeviceCapability[] capabilities = new TwitchWebcamDeviceCapability[0];

    public int getCapabilityCount() {
        return this.capabilities.length;
    }

    /** The capability at index, or null when there is none. */
    public TwitchWebcamDeviceCapability getCapability(int index) {
        return index >= 0 && index < this.capabilities.length ? this.capabilities[index] : null;
    }
}
