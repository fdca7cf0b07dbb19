package com.allabex.twitchtv;

/**
 * Stand-in for the streaming library. There is no streaming service here: InitialiseTTV and
 * every request fail with NO_SERVICE, there are no events, no viewers and no webcams, and
 * nothing is streaming.
 */
public class TwitchTV {
    private static final int NO_SERVICE = -1;

    public int InitialiseTTV(String dataPath) {
        return NO_SERVICE;
    }

    /** Nothing was started, so there is nothing to shut down. */
    public int ShutdownTTV() {
        return 0;
    }

    /** Pending events, or null when there are none. */
    public TwitchEvent[] Service() {
        return null;
    }

    public int Login(String username, String password) {
        return NO_SERVICE;
    }

    public int Logout() {
        return NO_SERVICE;
    }

    public int GetLoginState() {
        return 0;
    }

    public int GetChatState() {
        return 0;
    }

    public int ChatSendMessage(String message) {
        return NO_SERVICE;
    }

    public int RequestLiveStreams(String game) {
        return NO_SERVICE;
    }

    public int GetViewerCount() {
        return 0;
    }

    /** Element 0 is the status; the other elements follow only on success. */
    public int[] GetRecommendedSettings(int width, int height, int resolutionPercent, int maxBitrate, int fps, float bitsPerPixel, boolean mac) {
        return new int[] {NO_SERVICE};
    }

    public int StartStreaming(int width, int height, int fps, int bitrate, boolean customBitrate, float bitsPerPixel, int audioBitrate, boolean flag) {
        return NO_SERVICE;
    }

    public int StopStreaming() {
        return NO_SERVICE;
    }

    public boolean IsStreaming() {
        return false;
    }

    public int GetStreamState() {
        return 0;
    }

    public int SubmitFrame(long frame, int format, boolean flip, int width, int height) {
        return NO_SERVICE;
    }

    public int SubmitFrameRaw(int[] pixels, boolean flip, int width, int height) {
        return NO_SERVICE;
    }

    public TwitchWebcamDevice[] GetWebcamDevices() {
        return new TwitchWebcamDevice[0];
    }

    public int GetWebcamState() {
        return 0;
    }

    public int StartWebcamDevice(int deviceIndex, int mode) {
        return NO_SERVICE;
    }

    public int StopWebcamDevice(int deviceIndex) {
        return NO_SERVICE;
    }

    public int RestartWebcamDevice() {
        return NO_SERVICE;
    }

    public int GetWebcamFrameData(int frame, TwitchWebcamFrameData data) {
        return NO_SERVICE;
    }
}
