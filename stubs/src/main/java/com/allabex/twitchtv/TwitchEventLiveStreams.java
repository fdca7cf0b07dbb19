package com.allabex.twitchtv;

/**
 * Stand-in for the streaming library's list of live streams, one entry per index.
 */
public class TwitchEventLiveStreams extends TwitchEvent {
    public int streamCount;
    public int[] viewerCounts;
    public String[] channelUrls;
    public String[] previewUrlTemplates;
    public String[] streamTitles;
    public String[] channelDisplayNames;

    protected TwitchEventLiveStreams(int eventType) {
        super(eventType);
    }
}
